/*
 * Tests the strategies that decide whether an entrance may show an ad: which strategy class the
 * module factory hands out per entrance group, and the device and timing conditions on which
 * shouldShow refuses. It also tests the show interval and the rolling daily limit, kept in the
 * ad_config_pref preferences under the placement name with _show_count, _show_time and _begin_time
 * suffixes. Device states are flipped through Robolectric shadows and restored after each check,
 * so only one condition fails at a time.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import org.junit.Test;

public class AdStrategyTest extends AdTestCase {

    @Test
    public void eachEntranceGroupGetsItsStrategyClassPerEntrance() {
        AdModuleFactory factory = adModule().getStrategyFactory();
        // Each row pairs one entrance from a group with the strategy class that group gets.
        Object[][] groups = {{AdEntranceType.HOME_TRASH_COMPLETED, HomeAd.class}, {AdEntranceType.SPLASH, HomeAd.class},
                {AdEntranceType.APP_INSTALL, ActionAd.class}, {AdEntranceType.SWIPE, SwipeAd.class},
                {AdEntranceType.APP_OUTER_AD, AppOuterAd.class}, {AdEntranceType.FUNCTION_COOL, FunctionAd.class},
                {AdEntranceType.AUTO_CLEAN_DEFER, DeferredActionAd.class}, {AdEntranceType.SWIPE_CLOSE, SwipeCloseAd.class},
                {AdEntranceType.WEATHER_CLOSE, WeatherCloseAd.class}, {AdEntranceType.AUTO_CLICK, AutoClickAd.class}};
        for (Object[] group : groups) {
            assertEquals(group[1], factory.getAdStrategy((AdEntranceType) group[0]).getClass());
        }
        // The same entrance gives the same instance, while another entrance of the same group gets
        // a different one.
        assertSame(factory.getAdStrategy(AdEntranceType.APP_INSTALL), factory.getAdStrategy(AdEntranceType.APP_INSTALL));
        assertTrue(factory.getAdStrategy(AdEntranceType.APP_INSTALL) != factory.getAdStrategy(AdEntranceType.APP_UNINSTALL));
        // UNKNOWN has no strategy, so the factory returns null.
        assertNull(factory.getAdStrategy(AdEntranceType.UNKNOWN));
    }

    @Test
    public void shouldShowRefusesOfflineScreenOffLockedDisabledAndTooEarly() {
        AdStrategy strategy = adModule().getStrategyFactory().getAdStrategy(AdEntranceType.APP_INSTALL);
        AdSceneItem item = AdSceneRegistry.getInstance().getItem(700006); // two delay hours
        setElapsedHours(1);
        assertFalse(strategy.shouldShow(item));
        setElapsedHours(3);
        assertTrue(strategy.shouldShow(item));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored; otherwise every later check would run
        // offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(strategy.shouldShow(item));
        shadowOf(cm).setActiveNetworkInfo(network);

        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Setting interactive to false stands for a screen that is off.
        shadowOf(pm).setIsInteractive(false);
        assertFalse(strategy.shouldShow(item));
        shadowOf(pm).setIsInteractive(true);

        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setKeyguardLocked(true);
        assertFalse(strategy.shouldShow(item));
        shadowOf(km).setKeyguardLocked(false);
        // With everything restored, shouldShow is true again, which confirms that each false above
        // came from the one condition changed.
        assertTrue(strategy.shouldShow(item));

        // A hundred hours is past any delay, so the refusal below can only come from the item
        // being disabled.
        setElapsedHours(100);
        assertFalse(adModule().getStrategyFactory().getAdStrategy(AdEntranceType.AUTO_CLICK)
                .shouldShow(AdSceneRegistry.getInstance().getItem(900001))); // disabled
    }

    @Test
    public void intervalAndRollingDailyLimitWithTheOuterAdsCountLimitedEvent() {
        AdStrategy strategy = adModule().getStrategyFactory().getAdStrategy(AdEntranceType.APP_OUTER_AD);
        AdSceneItem item = AdSceneRegistry.getInstance().getItem(800001); // 3 interval hours, 3 a day
        SharedPreferences prefs = app.getSharedPreferences("ad_config_pref", Context.MODE_PRIVATE);
        setElapsedHours(13);
        assertTrue(strategy.shouldShow(item));
        // The recorded show starts the three-hour interval, so a check right after it is refused.
        strategy.recordShow();
        assertFalse(strategy.shouldShow(item));
        for (int shows = 1; shows <= 3; shows++) {
            assertEquals(shows, prefs.getInt("app_outer_show_count", 0));
            // Backdating the last show by four hours clears the interval and leaves the daily
            // count as the only gate. Checks after shows 1 and 2 pass, and after show 3 the limit
            // of three a day refuses.
            prefs.edit().putLong("app_outer_show_time", System.currentTimeMillis() - 4 * 3600000L).commit();
            assertEquals(shows < 3, strategy.shouldShow(item));
            if (shows < 3) {
                strategy.recordShow();
            }
        }
        // The refusal at the limit posts app_outer_count_limited, which is visible after idle.
        idle();
        assertTrue(gaLabels().contains("app_outer_count_limited"));

        // Moving the window start 25 hours back ends the day, so the next shouldShow allows the
        // show again and resets the count to 0.
        prefs.edit().putLong("app_outer_begin_time", System.currentTimeMillis() - 25 * 3600000L).commit();
        assertTrue(strategy.shouldShow(item));
        assertEquals(0, prefs.getInt("app_outer_show_count", -1));
    }
}
