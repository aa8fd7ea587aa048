/*
 * Decides whether an ad placement may show now and records each show. Per-placement state lives in
 * the ad module's configuration preferences under keys built from the placement key: the time of
 * the last show, a show count, and the start of a 24-hour counting window. shouldShow runs the
 * device and scene checks first, then the interval and daily-limit checks. Callers are expected to
 * call recordShow after each show so the interval and count move forward.
 */
package expert;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Base ad handler
 */
public abstract class AdHandlerBase implements AdStrategy {
    protected AMApplication application;
    protected ADModule adModule;
    protected String placementKey;

    public AdHandlerBase(AMApplication application, ADModule adModule, String placementKey) {
        this.application = application;
        this.adModule = adModule;
        this.placementKey = placementKey;
    }

    /**
     * Keys are per placement: placement "p" uses "p_show_time", "p_show_count" and "p_begin_time",
     * so each cached strategy instance keeps separate counters.
     */
    private String showTimeKey() {
        return placementKey + "_show_time";
    }

    private String showCountKey() {
        return placementKey + "_show_count";
    }

    private String beginTimeKey() {
        return placementKey + "_begin_time";
    }

    private long getShowTime() {
        return adModule.getAdManager().getConfigPreferences().readLong(showTimeKey());
    }

    private void setShowTime(long time) {
        adModule.getAdManager().getConfigPreferences().writeLong(showTimeKey(), time);
    }

    private int getShowCount() {
        return adModule.getAdManager().getConfigPreferences().readInt(showCountKey());
    }

    private void setShowCount(int count) {
        adModule.getAdManager().getConfigPreferences().writeInt(showCountKey(), count);
    }

    private long getBeginTime() {
        return adModule.getAdManager().getConfigPreferences().readLongPref(beginTimeKey());
    }

    private void setBeginTime(long time) {
        adModule.getAdManager().getConfigPreferences().writeLongPref(beginTimeKey(), time);
    }

    /**
     * The window is a rolling 24 hours from its stored start, not a calendar day. A stored start
     * of 0 opens a new window on the first call.
     */
    public void resetDailyIfNeeded() {
        if (System.currentTimeMillis() - getBeginTime() > DateUtils.DAY_IN_MILLIS) {
            setBeginTime(System.currentTimeMillis());
            setShowCount(0);
        }
    }

    @Override
    public void recordShow() {
        // Repeats the window test, so a show after the window expires starts a fresh window that
        // counts this show as 1 instead of adding it to the stale count.
        if (System.currentTimeMillis() - getBeginTime() > DateUtils.DAY_IN_MILLIS) {
            setBeginTime(System.currentTimeMillis());
            setShowCount(1);
        } else {
            setShowCount(getShowCount() + 1);
        }
        setShowTime(System.currentTimeMillis());
    }

    /**
     * Called when the daily show limit has been reached.
     */
    protected void onLimitReached() {
    }

    @Override
    public boolean shouldShow(WeightedAdScene weightedAdScene) {
        // Runs first so the daily-limit check below sees a count that has already been reset for
        // an expired window.
        resetDailyIfNeeded();

        if (!NetworkState.refreshConnected(application)) {
            return false;
        }

        PowerManager pm = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        if (!(pm.isScreenOn() && !km.isKeyguardLocked())) {
            return false;
        }

        if (weightedAdScene == null) {
            return false;
        }
        if (!BooleanHelper.identity(weightedAdScene.isEnabled())) {
            return false;
        }

        // With a delay of 2 hours the check fails until AppTimer reports at least 7,200,000 ms
        // elapsed.
        if (weightedAdScene.getDelayHours() * DateUtils.HOUR_IN_MILLIS > AppTimer.getInstance().getElapsedTime()) {
            return false;
        }

        // A placement that has never been shown skips both the interval and the daily-limit
        // checks.
        if (getShowTime() == 0) {
            return true;
        }

        float frequency = weightedAdScene.getIntervalHours();
        // Interval hours may be fractional: 0.5 gives 1,800,000 ms, and the cast to long drops any
        // fraction of a millisecond.
        if (System.currentTimeMillis() - getShowTime() < (long) (frequency * DateUtils.HOUR_IN_MILLIS)) {
            return false;
        }

        int daily = weightedAdScene.getDailyLimit();
        // A limit of 0 blocks every show after the first. The hook runs before the refusal so
        // subclasses can react to it.
        if (getShowCount() >= daily) {
            onLimitReached();
            return false;
        }

        return true;
    }
}
