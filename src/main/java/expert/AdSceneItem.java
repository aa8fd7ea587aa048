/*
 * Built from one JSON object of the settings. The optX calls supply defaults for missing keys, so
 * an empty object yields a disabled item with zero delay, interval and limit, a weight of 1 and no
 * ad kind. The getters expose these values through WeightedAdScene.
 */
package expert;

import org.json.JSONObject;

/**
 * One ad place of the shipped ad-scene settings: its id, its limits and the kind of ad it serves.
 */
public class AdSceneItem implements WeightedAdScene {
    private final long placeId;
    private final boolean enabled;
    private final int delayHours;
    private final float intervalHours;
    private final int dailyLimit;
    private final int weight;
    private final String adKind;

    public AdSceneItem(long placeId, JSONObject json) {
        this.placeId = placeId;
        enabled = json.optBoolean("enabled");
        delayHours = json.optInt("delayHours");
        // Read as a double and then narrowed, so fractional hours such as 0.5 are kept.
        intervalHours = (float) json.optDouble("intervalHours", 0);
        dailyLimit = json.optInt("dailyLimit");
        weight = json.optInt("weight", 1);
        // Null rather than an empty string when "ad" is absent, so getAdSource falls back to
        // DA_NATIVE.
        adKind = json.optString("ad", null);
    }

    public long getPlaceId() {
        return placeId;
    }

    /**
     * The kind of ad the networks are asked for, e.g. "am_banner" or "interstitial_two".
     */
    public String getAdKind() {
        return adKind;
    }

    public AdSource getAdSource() {
        return AdSource.ofKind(adKind);
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getDelayHours() {
        return delayHours;
    }

    @Override
    public float getIntervalHours() {
        return intervalHours;
    }

    @Override
    public int getDailyLimit() {
        return dailyLimit;
    }
}
