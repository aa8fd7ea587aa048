// Stand-in for the "am_new" network's native ad, a NativeAd of its own kind.
package expert;

public class NewNativeAd extends NativeAd {

    public NewNativeAd(String platform, long placeId) {
        super(platform, placeId);
    }
}
