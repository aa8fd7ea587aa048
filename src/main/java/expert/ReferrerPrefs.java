/*
 * Persists install-referrer data (a time, a raw value, a GA value and two AF payloads) in the
 * private preferences file app_config_pref. Each setter commits with apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package expert;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.app.AppApplication;

public class ReferrerPrefs extends PreferencesBase {

    private SharedPreferences prefs;

    public ReferrerPrefs(AppApplication app) {
        super(app);
        prefs = app.getSharedPreferences("app_config_pref",
                Context.MODE_PRIVATE);
    }

    public void setReferrerTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("key_referrer_time", time);
        editor.apply();
    }

    public long getReferrerTime() {
        // 0 means no referrer time has been saved.
        return prefs.getLong("key_referrer_time", 0L);
    }

    public void setReferrerValue(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_referrer_value", value);
        editor.apply();
    }

    public String getReferrerValue() {
        // Returns an empty string, not null, when nothing has been stored.
        return prefs.getString("key_referrer_value", "");
    }

    public void setReferrerGaValue(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_referrer_ga_value", value);
        editor.apply();
    }

    public String getReferrerGaValue() {
        return prefs.getString("key_referrer_ga_value", "");
    }

    public void setAfInstallData(String value) {
        prefs.edit().putString("key_af_install_data", value).apply();
    }

    public void setAfOpenData(String value) {
        prefs.edit().putString("key_af_open_data", value).apply();
    }
}
