// Stand-in for one of the ad networks' full-screen ad kinds (see InterstitialAd).
package expert;

public class InterstitialKindThree extends InterstitialAd {

    public InterstitialKindThree(long placeId) {
        super("mp", placeId);
    }
}
