// Stand-in for one of the ad networks' full-screen ad kinds (see InterstitialAd).
package expert;

public class InterstitialKindFour extends InterstitialAd {

    public InterstitialKindFour(long placeId) {
        super("am_new", placeId);
    }
}
