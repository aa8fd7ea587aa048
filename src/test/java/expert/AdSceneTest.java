/*
 * Exercises the scene kinds behind the ad entrances through AdSceneManager.loadAd. Function
 * interstitials post loaded, closed and failed messages and show a banner dialog. Common
 * interstitials show a full-screen kind or a native dialog, activity scenes start a host, and
 * common scenes post their name and give a card. Replace and array entrances are gated by delay
 * hours. Each test loads and then idles the main looper so the load finishes and its messages
 * reach the recorded bus, then checks the bus, the scene's loaded ad and any dialog or start
 * intent.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tools.ad.adscene.AdStrategyScene;
import com.tools.ad.adscene.InterstitialOfBannerActivity;
import com.tools.ad.adscene.InterstitialOfNativeActivity;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.ad.ui.crad.view.CommonCardView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AdSceneTest extends AdTestCase {

    private AdSceneManager manager() {
        return adModule().getAdManager().getSceneManager();
    }

    @Test
    public void funcInterstitialPostsLoadedClosedAndFailed() {
        // loadAd returns true once the request is accepted; the loaded message appears only after
        // idle.
        assertTrue(manager().loadAd(AdEntranceType.HOME_TRASH_INTERSTITIAL)); // an am banner
        idle();
        assertTrue(busHas(R.id.msg_ad_interstitial_loaded, null));
        AdStrategyScene scene = scene(AdEntranceType.HOME_TRASH_INTERSTITIAL);
        assertTrue(scene.getLoadedAd() instanceof AmBannerAd);
        // This cast holds because this entrance's scene is a CommonInterstitialScene.
        assertTrue(((CommonInterstitialScene) scene).showInterstitial());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close button hides the dialog and, after idle, posts the closed message and drops
        // the ad.
        dialog.findViewById(R.id.ad_banner_close_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(busHas(R.id.msg_ad_interstitial_closed, null));
        assertNull(scene.getLoadedAd());

        // the new banner kind shows in the same dialog
        assertTrue(manager().loadAd(AdEntranceType.HOME_BOOST_INTERSTITIAL));
        idle();
        assertTrue(scene(AdEntranceType.HOME_BOOST_INTERSTITIAL).getLoadedAd() instanceof AmNewBannerAd);
        assertTrue(((CommonInterstitialScene) scene(AdEntranceType.HOME_BOOST_INTERSTITIAL)).showInterstitial());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // a place the networks have no ad for
        ReflectionHelpers.setField(AdSceneRegistry.getInstance().getItem(600006), "adKind", null);
        assertTrue(manager().loadAd(AdEntranceType.HOME_POWER_INTERSTITIAL));
        idle();
        assertTrue(busHas(R.id.msg_ad_interstitial_failed, null));
        assertNull(scene(AdEntranceType.HOME_POWER_INTERSTITIAL).getLoadedAd());
    }

    @Test
    public void commonInterstitialShowsAFullScreenKindOrTheNativeDialog() {
        manager().loadAd(AdEntranceType.LANDING_INTERSTITIAL);
        idle();
        // This kind is shown by the load itself, with no dialog and no show call.
        assertTrue(((InterstitialKindOne) scene(AdEntranceType.LANDING_INTERSTITIAL).getLoadedAd()).isShown());

        // TRIGGER opens its dialog on load, without a separate show call.
        manager().loadAd(AdEntranceType.TRIGGER); // an am native ad
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The test ad's title carries its place id, which identifies the item that was loaded.
        assertEquals("am ad 600002", ((TextView) dialog.findViewById(R.id.ad_title)).getText().toString());
        dialog.findViewById(R.id.ad_call_to_action).performClick();
        // The count is already 1 after the click and before the close.
        assertEquals(1, app.getSharedPreferences("ad_config_pref", Context.MODE_PRIVATE).getInt("trigger_show_count", 0));
        dialog.findViewById(R.id.ad_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(scene(AdEntranceType.TRIGGER).getLoadedAd());
    }

    @Test
    public void activitySceneStartsTheBannerOrNativeHost() {
        // Three hours clears app_install's two delay hours.
        setElapsedHours(3);
        manager().loadAd(AdEntranceType.APP_INSTALL); // an am banner
        idle();
        Intent banner = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialOfBannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("app_install", banner.getStringExtra("entranceType"));
        // The host receives the entrance name and place id as extras; InterstitialOfBannerActivity
        // finishes at once without the place id.
        assertEquals(700006, banner.getIntExtra("placeId", 0));
        manager().loadAd(AdEntranceType.WEATHER_FULL_SCREEN); // an am_new native ad
        idle();
        Intent nativeHost = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialOfNativeActivity.class.getName(), nativeHost.getComponent().getClassName());
        assertEquals("weather_full_screen", nativeHost.getStringExtra("entranceType"));
        assertEquals(700003, nativeHost.getIntExtra("placeId", 0));
    }

    @Test
    public void commonScenePostsItsNameAndGivesItsCard() {
        // Both loads are queued before a single idle, so their messages may arrive in either
        // order; busHas scans the whole list.
        manager().loadAd(AdEntranceType.HOME_TRASH_COMPLETED); // am
        manager().loadAd(AdEntranceType.HOME_BOOST_COMPLETED); // fb
        idle();
        assertTrue(busHas(R.id.msg_ad_common_scene_loaded, "home_trash"));
        assertTrue(busHas(R.id.msg_ad_common_scene_loaded, "home_boost"));
        View card = manager().getView(AdEntranceType.HOME_TRASH_COMPLETED);
        assertTrue(card instanceof CommonCardView);
        assertEquals("am ad 600003", ((TextView) card.findViewById(R.id.ad_title)).getText().toString());
        // conner_layout is hidden on the am card and visible on the fb card, so its visibility
        // tells the two apart.
        assertEquals(View.GONE, card.findViewById(R.id.conner_layout).getVisibility());
        View fbCard = manager().getView(AdEntranceType.HOME_BOOST_COMPLETED);
        assertEquals(View.VISIBLE, fbCard.findViewById(R.id.conner_layout).getVisibility());
    }

    @Test
    public void replacePlacesObeyTheirDelayAndArrayEntrancesLoadAPlacePickedFromTheirIds() {
        setElapsedHours(1); // before the two delay hours
        // Both replace entrances are refused by their strategies before the delay has passed.
        assertFalse(manager().loadAd(AdEntranceType.WEATHER_REPLACE));
        assertFalse(manager().loadAd(AdEntranceType.SWIPE_INDICATE_RECENT));
        // Thirteen hours is past every delay these four places use, including 800002's twelve.
        setElapsedHours(13);
        for (AdEntranceType entrance : new AdEntranceType[]{AdEntranceType.WEATHER_REPLACE,
                AdEntranceType.SWIPE_INDICATE_RECENT, AdEntranceType.SPLASH, AdEntranceType.APP_OUTER_AD}) {
            assertTrue(entrance.getName(), manager().loadAd(entrance));
        }
        idle();
        assertTrue(busHas(R.id.msg_ad_common_scene_loaded, "weather_replace"));
        // The loaded message carries the scene's name, which for SWIPE_INDICATE_RECENT is
        // swipe_replace_recent.
        assertTrue(busHas(R.id.msg_ad_common_scene_loaded, "swipe_replace_recent"));
        // SPLASH's id is one of its two place ids, picked on load.
        assertTrue(AdEntranceType.SPLASH.getId() == 600001 || AdEntranceType.SPLASH.getId() == 600013);
        assertTrue(scene(AdEntranceType.SPLASH).getLoadedAd() != null);
        // The outer ad starts a host whose place id is whichever of 800001 to 800003 the weighted
        // selector chose.
        int outerPlace = shadowOf(app).getNextStartedActivity().getIntExtra("placeId", 0);
        assertTrue(outerPlace >= 800001 && outerPlace <= 800003);
    }

    @Test
    public void forceSkipsOnlyTheStrategy() {
        setElapsedHours(1); // before app_install's two delay hours
        assertFalse(manager().loadAd(AdEntranceType.APP_INSTALL));
        // The force flag skips the delay check.
        assertTrue(manager().loadAd(AdEntranceType.APP_INSTALL, true));
        // Force still cannot load a place that has no settings item, so loadAd returns false.
        assertFalse(manager().loadAd(AdEntranceType.FUNCTION_BOOST, true)); // no settings item
        idle();
        assertTrue(scene(AdEntranceType.APP_INSTALL).getLoadedAd() instanceof AmBannerAd);
        assertNull(scene(AdEntranceType.FUNCTION_BOOST).getLoadedAd());
    }
}
