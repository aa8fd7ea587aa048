/*
 * Gson sets both fields from the answer's JSON by their serialized names, and there are no
 * setters, so the values change only when the JSON is parsed again. The weather activity shows the
 * localized name.
 */
package easy.weather.bean;

import com.google.gson.annotations.SerializedName;

import expert.Downloadable;

/**
 * The place AccuWeather's geoposition search finds for a "lat,lng": its key names it in the
 * current-conditions and forecast requests.
 */
public class LocationInfo implements Downloadable {

    @SerializedName("Key")
    private String key;
    @SerializedName("LocalizedName")
    private String localizedName;

    public String getKey() {
        return key;
    }

    public String getLocalizedName() {
        return localizedName;
    }
}
