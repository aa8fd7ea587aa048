/*
 * getElapsedTime reads the stored first-start time from the app_utils preferences. When none is
 * stored, it saves the current time, so that call returns 0 and later calls measure from it. If
 * the clock moves back before the stored time, the result is negative.
 */
package expert;

import android.content.SharedPreferences;

import com.hm.base.android.mob.AMApplication;

/**
 * Measures time since the app's first start, which CleanApplication stores when it starts.
 */
public class AppTimer {

    private static final AppTimer instance = new AppTimer();

    public static AppTimer getInstance() {
        return instance;
    }

    public long getElapsedTime() {
        SharedPreferences prefs = AppUtils.getPreferences(AMApplication.getInstance());
        long now = System.currentTimeMillis();
        long firstStart = prefs.getLong("first_start_time", 0L);
        if (firstStart == 0L) {
            firstStart = now;
            prefs.edit().putLong("first_start_time", firstStart).apply();
        }
        return now - firstStart;
    }
}
