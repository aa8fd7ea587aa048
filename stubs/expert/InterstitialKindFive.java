// Stand-in for one of the ad networks' full-screen ad kinds (see InterstitialAd).
package expert;

public class InterstitialKindFive extends InterstitialAd {

    public InterstitialKindFive(long placeId) {
        super("dap", placeId);
    }
}
