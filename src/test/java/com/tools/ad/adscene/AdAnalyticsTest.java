/*
 * Checks, on the shared AdTestCase app, which hits reach the analytics tracker. The first test
 * drives one report scene through its callbacks and compares the labels in order. The second
 * checks how sendEvent holds and releases hits.
 */
package com.tools.ad.adscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.google.android.gms.analytics.Tracker;
import com.tools.app.AppApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import expert.AdEntranceType;
import expert.AdSource;
import expert.AdTestCase;
import expert.GoogleAnalyticsTracker;

public class AdAnalyticsTest extends AdTestCase {

    private GoogleAnalyticsTracker analytics() {
        // Clears FLAG_DEBUGGABLE on the app info before fetching the tracker, so every test runs
        // as a non-debuggable build.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        return ((AppApplication) app).getServiceHub().getAnalytics();
    }

    /**
     * Collects the &el field of every hit, in order. A hit without one adds null.
     */
    private static List<String> hitLabels(Tracker tracker) {
        List<String> labels = new ArrayList<>();
        for (Map<String, String> hit : tracker.getHits()) {
            labels.add(hit.get("&el"));
        }
        return labels;
    }

    @Test
    public void eachSceneCallbackReachesTheTrackerWithItsLabel() {
        Tracker tracker = analytics().getTracker();
        ((AppApplication) app).getServiceHub().getReferrerPrefs().setReferrerGaValue("utm_source=store&utm_medium=m&utm_campaign=c");
        AdReportScene scene = (AdReportScene) AdEntranceType.HOME_TRASH_COMPLETED.getScene();
        AdSource am = AdSource.AM_NATIVE;
        scene.onShown(am);
        scene.onClicked(am);
        scene.onRequested(am);
        scene.onError(am, 3);
        scene.onFilled(am);
        scene.onEntranceRequested();
        // After suppressDirectReport, the two calls add only am_native_home_trash_load_activity
        // between them. The onShown after setReportEnabled(false) adds nothing, giving eight
        // labels in all.
        scene.suppressDirectReport = true;
        scene.onRequested(am);
        scene.onEntranceRequested();
        scene.setReportEnabled(false);
        scene.onShown(am);
        idle();
        assertEquals(Arrays.asList("home_trash_show_effective", "am_native_home_trash_show", "am_native_home_trash_click",
                "am_native_home_trash_load", "am_native_home_trash_fail_(3)", "am_native_home_trash_filled",
                "home_trash_load_effective", "am_native_home_trash_load_activity"), hitLabels(tracker));
        assertEquals("store", tracker.getHits().get(0).get("&cs"));
    }

    @Test
    public void trackerHoldsTenHitsUntilTheEleventhOrAReferrer() {
        GoogleAnalyticsTracker analytics = analytics();
        for (int i = 0; i < 10; i++) {
            analytics.sendEvent("ad", "show", "l" + i, null);
        }
        assertTrue(analytics.getTracker().getHits().isEmpty());
        // The eleventh event releases the ten held hits plus itself, in send order. Its value 5
        // arrives as the string "5" in &ev.
        analytics.sendEvent("ad", "show", "l10", 5L);
        assertEquals(Arrays.asList("l0", "l1", "l2", "l3", "l4", "l5", "l6", "l7", "l8", "l9", "l10"),
                hitLabels(analytics.getTracker()));
        assertEquals("5", analytics.getTracker().getHits().get(10).get("&ev"));

        // A new batch begins: l11 is held, so the count stays at 11.
        analytics.sendEvent("ad", "show", "l11", null);
        assertEquals(11, analytics.getTracker().getHits().size());
        ((AppApplication) app).getServiceHub().getReferrerPrefs().setReferrerGaValue("utm_source=store");
        analytics.sendEvent("ad", "show", "l12", null);
        List<Map<String, String>> hits = analytics.getTracker().getHits();
        assertEquals(Arrays.asList("l11", "l12"), hitLabels(analytics.getTracker()).subList(11, 13));
        assertEquals("store", hits.get(11).get("&cs"));
    }
}
