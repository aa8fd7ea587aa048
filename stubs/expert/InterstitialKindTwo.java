// Stand-in for one of the ad networks' full-screen ad kinds (see InterstitialAd).
package expert;

public class InterstitialKindTwo extends InterstitialAd {

    public InterstitialKindTwo(long placeId) {
        super("am", placeId);
    }
}
