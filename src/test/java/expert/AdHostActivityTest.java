/*
 * Drives the two full-screen ad host activities end to end under Robolectric. Each case
 * force-loads an entrance's ad through the scene manager and idles the main looper so the scene
 * starts its host. It then builds that host from the captured start intent and checks what the
 * host shows, how it counts the show in the ad_config_pref preferences and which analytics labels
 * reach the bus. It also checks that closing finishes the activity and clears the scene's loaded
 * ad. Bus messages arrive through the main looper, so idle must run before gaLabels is read.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.hm.adsui.card.FullScreenAmNativeADCardView;
import com.hm.adsui.card.FullScreenNativeAdCardView;
import com.tools.ad.adscene.InterstitialOfBannerActivity;
import com.tools.ad.adscene.InterstitialOfNativeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdHostActivityTest extends AdTestCase {

    /** Loads the entrance's ad and opens the host activity its scene starts. */
    private <T extends Activity> T host(AdEntranceType entrance, Class<T> type) {
        // The true flag forces the load past the strategy checks, so the test needs no elapsed
        // hours.
        adModule().getAdManager().getSceneManager().loadAd(entrance, true);
        idle();
        // getNextStartedActivity takes the one start recorded during the idle above, so host must
        // be called once per load.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private int showCount(String placement) {
        // Returns 0 when the key is absent, so a host that never counted reads the same as no
        // show.
        return app.getSharedPreferences("ad_config_pref", Context.MODE_PRIVATE).getInt(placement + "_show_count", 0);
    }

    @Test
    public void bannerHostShowsTheBannerReportsOnceAndCloses() {
        InterstitialOfBannerActivity activity = host(AdEntranceType.APP_INSTALL, InterstitialOfBannerActivity.class);
        BannerAd banner = (BannerAd) scene(AdEntranceType.APP_INSTALL).getLoadedAd();
        // The host places the loaded ad's own view in its container, so identity rather than
        // equality is checked.
        assertSame(banner.getAdView(), ((ViewGroup) activity.findViewById(R.id.ad_banner_container)).getChildAt(0));
        // Two pre-draw passes with a count of 1 below show that the show is recorded once per
        // host, not once per frame.
        activity.findViewById(R.id.root).getViewTreeObserver().dispatchOnPreDraw();
        activity.findViewById(R.id.root).getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, showCount("app_install"));
        activity.findViewById(R.id.ad_banner_close_btn).performClick();
        assertTrue(activity.isFinishing());
        // Closing hands the ad back, so the scene no longer holds it.
        assertNull(scene(AdEntranceType.APP_INSTALL).getLoadedAd());
        // Analytics events reach the recorded bus only through the main looper, so they appear
        // after idling.
        idle();
        assertTrue(gaLabels().contains("am_banner_app_install_show"));
        assertFalse(gaLabels().contains("am_banner_app_install_click")); // shown, not clicked

        // without a place id, or with no loaded ad, the host closes at once
        Intent noPlace = new Intent(app, InterstitialOfBannerActivity.class).putExtra("entranceType", "app_install");
        // This intent carries entranceType but no placeId extra.
        assertTrue(Robolectric.buildActivity(InterstitialOfBannerActivity.class, noPlace).setup().get().isFinishing());
        // The close above cleared this entrance's ad, so this start has a place id but nothing to
        // show.
        InterstitialOfBannerActivity.start(app, "app_install", 700006);
        Intent noAd = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(InterstitialOfBannerActivity.class, noAd).setup().get().isFinishing());
    }

    @Test
    public void nativeHostPicksTheCardByPlatformForwardsEventsAndClosesOnAnyKey() {
        // This is set before any host is built, so every card below is created in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone
        InterstitialOfNativeActivity am = host(AdEntranceType.APP_UNINSTALL, InterstitialOfNativeActivity.class);
        ViewGroup amCard = (ViewGroup) ((ViewGroup) am.findViewById(R.id.ad_native_container)).getChildAt(0);
        // APP_UNINSTALL loads an am native ad, for which the host picks the am card class.
        assertEquals(FullScreenAmNativeADCardView.class, amCard.getClass());
        amCard.findViewById(R.id.ad_call_to_action).performClick();
        // Volume-up is not a back key, yet the host still finishes.
        am.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(am.isFinishing());

        // The weather entrance loads the am_new native kind; its click is checked only through the
        // label at the end.
        InterstitialOfNativeActivity amNew = host(AdEntranceType.WEATHER_FULL_SCREEN, InterstitialOfNativeActivity.class);
        ViewGroup amNewCard = (ViewGroup) ((ViewGroup) amNew.findViewById(R.id.ad_native_container)).getChildAt(0);
        amNewCard.findViewById(R.id.ad_call_to_action).performClick();

        InterstitialOfNativeActivity mp = host(AdEntranceType.AUTO_CLEAN_DEFER, InterstitialOfNativeActivity.class);
        ViewGroup mpCard = (ViewGroup) ((ViewGroup) mp.findViewById(R.id.ad_native_container)).getChildAt(0);
        // AUTO_CLEAN_DEFER loads an mp native ad, which gets the generic card class.
        assertEquals(FullScreenNativeAdCardView.class, mpCard.getClass());
        mpCard.findViewById(R.id.ad_call_to_action).performClick();
        mpCard.findViewById(R.id.ad_close).performClick();
        assertTrue(mp.isFinishing());
        assertNull(scene(AdEntranceType.AUTO_CLEAN_DEFER).getLoadedAd());
        // The click and then the close still leave one counted show.
        assertEquals(1, showCount("auto_clean_defer"));
        idle();
        // Each label joins the ad kind, the entrance name and the event, so the three clicks on
        // three hosts give three distinct labels.
        assertTrue(gaLabels().containsAll(java.util.Arrays.asList("am_native_app_uninstall_click",
                "am_new_native_weather_full_screen_click", "mp_native_auto_clean_defer_click")));
    }
}
