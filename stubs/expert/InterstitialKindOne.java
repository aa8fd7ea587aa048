// Stand-in for one of the ad networks' full-screen ad kinds (see InterstitialAd).
package expert;

public class InterstitialKindOne extends InterstitialAd {

    public InterstitialKindOne(long placeId) {
        super("fb", placeId);
    }
}
