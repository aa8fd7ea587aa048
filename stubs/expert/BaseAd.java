// Stand-in for the ad networks' ad object (the SDKs are not served here): an ad that AdLoader
// answered for one place, with the platform that served it.
package expert;

public abstract class BaseAd {

    private final String platform;
    private final long placeId;
    private final long loadedAt = System.currentTimeMillis();

    protected BaseAd(String platform, long placeId) {
        this.platform = platform;
        this.placeId = placeId;
    }

    /**
     * The network that served the ad: "fb", "am", "am_new", "mp" or "dap".
     */
    public String getPlatform() {
        return platform;
    }

    public long getPlaceId() {
        return placeId;
    }

    /**
     * Ads of the networks expire an hour after they were loaded.
     */
    protected boolean isExpired() {
        return System.currentTimeMillis() - loadedAt > 3600000L;
    }
}
