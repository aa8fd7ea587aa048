// Stand-in for one of the ad networks' full-screen ad kinds (see InterstitialAd).
package expert;

public class InterstitialKindSeven extends InterstitialAd {

    public InterstitialKindSeven(long placeId) {
        super("am", placeId);
    }
}
