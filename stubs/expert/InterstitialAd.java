// Stand-in for the full-screen ads of the ad networks (InterstitialKindOne..Seven): show() puts
// the ad on screen once; a run can read whether it was shown.
package expert;

public abstract class InterstitialAd extends BaseAd {

    private boolean shown;

    protected InterstitialAd(String platform, long placeId) {
        super(platform, placeId);
    }

    public void show() throws AdException {
        if (shown) {
            throw new AdException(AdException.ALREADY_SHOWN, "ad of place " + getPlaceId() + " already shown");
        }
        if (isExpired()) {
            throw new AdException(AdException.EXPIRED, "ad of place " + getPlaceId() + " expired");
        }
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
