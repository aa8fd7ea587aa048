/*
 * Stores ad configuration in a private SharedPreferences file named "ad_config_pref". It holds
 * numbers under keys chosen by callers, plus on/off switches for outer-app, auto-clean and swipe
 * ads and for the swipe and weather guides. Writes use apply, so they are saved to disk
 * asynchronously, while a read right after a write already sees the new value.
 */
package expert;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Configuration preferences
 */
public class AdConfigPreferences extends PreferencesBase {
    private SharedPreferences prefs;

    public AdConfigPreferences(Context context) {
        super(context);
        prefs = context.getSharedPreferences("ad_config_pref", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as 0.
     */
    public long readLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void writeLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void writeInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Uses the same file and the same default as readLong, so a key written through either pair of
     * long accessors can be read through the other.
     */
    public long readLongPref(String key) {
        return prefs.getLong(key, 0);
    }

    public void writeLongPref(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setAppOuterAd(boolean isEnable) {
        prefs.edit().putBoolean("key_app_outer_ad", isEnable).apply();
    }

    /**
     * Outer-app and swipe ads count as on until set otherwise; auto-clean ads and both guides
     * start as off.
     */
    public boolean isAppOuterAd() {
        return prefs.getBoolean("key_app_outer_ad", true);
    }

    public void setAutoCleanAd(boolean isEnable) {
        prefs.edit().putBoolean("key_auto_clean_ad", isEnable).apply();
    }

    public boolean isAutoCleanAd() {
        return prefs.getBoolean("key_auto_clean_ad", false);
    }

    public void setSwipeAd(boolean isEnable) {
        prefs.edit().putBoolean("key_swipe_ad", isEnable).apply();
    }

    public boolean isSwipeAd() {
        return prefs.getBoolean("key_swipe_ad", true);
    }

    public void setSwipeGuide(boolean isShow) {
        prefs.edit().putBoolean("key_swipe_guide", isShow).apply();
    }

    public boolean isSwipeGuide() {
        return prefs.getBoolean("key_swipe_guide", false);
    }

    public void setWeatherGuide(boolean isShow) {
        prefs.edit().putBoolean("key_weather_guide", isShow).apply();
    }

    public boolean isWeatherGuide() {
        return prefs.getBoolean("key_weather_guide", false);
    }
}
