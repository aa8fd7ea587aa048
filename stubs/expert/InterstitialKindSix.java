// Stand-in for one of the ad networks' full-screen ad kinds (see InterstitialAd).
package expert;

public class InterstitialKindSix extends InterstitialAd {

    public InterstitialKindSix(long placeId) {
        super("fb", placeId);
    }
}
