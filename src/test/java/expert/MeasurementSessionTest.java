/*
 * Walks the ad-measurement SDK flow: activation checked by version string, argument checks on
 * Partner and AdSessionContext, and the lifecycle of an AdSession with its single AdEvents. Events
 * are posted to the main looper and land in the WebView as javascript: URLs. SdkManager keeps its
 * state in a static core, so each test installs a fresh SdkCore first.
 */
package expert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class MeasurementSessionTest extends AppTestCase {

    Application app;

    @Before
    public void freshSdk() {
        // The SDK's activation is process-wide; each test starts before it.
        ReflectionHelpers.setStaticField(SdkManager.class, "core", new SdkCore());
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Any Exception is caught and compared by class, with its message as the failure text. fail()
     * throws an AssertionError, which is not an Exception, so a call that throws nothing still
     * fails the test.
     */
    static void assertThrows(Class<? extends Exception> type, Runnable call) {
        try {
            call.run();
            fail("expected " + type.getSimpleName());
        } catch (Exception e) {
            assertEquals(e.getMessage(), type, e.getClass());
        }
    }

    @Test
    public void activationAndArgumentsAreChecked() {
        final WebView webView = new WebView(app);
        final Partner partner = Partner.create("Displayio", "1.0");
        final AdSessionContext context = AdSessionContext.createHtml(partner, webView, null);
        // Creating a session before any activation throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> AdSession.createSession(new AdSessionConfiguration(), context));

        // "1.2" is rejected as an argument. "2.0.0" is accepted as an argument but does not
        // activate. "1.0.5-beta" and "1.2.2" both activate, and calling activate again after
        // success is allowed.
        assertThrows(IllegalArgumentException.class, () -> SdkManager.activate("1.2", app));
        assertFalse(SdkManager.activate("2.0.0", app));
        assertFalse(SdkManager.isActivated());
        assertTrue(SdkManager.activate("1.0.5-beta", app));
        assertTrue(SdkManager.activate("1.2.2", app));
        assertTrue(SdkManager.isActivated());
        // The volume watch is started once only.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());

        assertThrows(IllegalArgumentException.class, () -> Partner.create("", "1.0"));
        assertThrows(IllegalArgumentException.class, () -> AdSessionContext.createHtml(null, webView, null));
        // 256 NUL chars turned into 'x' make a 256-char string, which is still accepted as
        // reference data; one more char is rejected.
        String max = new String(new char[256]).replace('\0', 'x');
        assertEquals(max, AdSessionContext.createHtml(partner, webView, max).getCustomReferenceData());
        assertThrows(IllegalArgumentException.class, () -> AdSessionContext.createHtml(partner, webView, max + "x"));
        assertEquals(CreativeType.HTML, context.getCreativeType());
        assertThrows(IllegalArgumentException.class, () -> AdSession.createSession(null, context));
        assertNotNull(AdSession.createSession(new AdSessionConfiguration(), context));
    }

    @Test
    public void eventsStartTheSessionOnceAndStopWhenItIsFinished() {
        assertTrue(SdkManager.activate("1.2.2", app));
        WebView webView = new WebView(app);
        final AdSession session = AdSession.createSession(new AdSessionConfiguration(),
                AdSessionContext.createHtml(Partner.create("Displayio", "1.2.2"), webView, "ref"));
        // A session takes exactly one AdEvents, and a second attach throws.
        final AdEvents events = AdEvents.attach(session);
        assertThrows(IllegalStateException.class, () -> AdEvents.attach(session));
        assertThrows(IllegalStateException.class, events::start); // no ad view yet

        View adView = new View(app);
        // Registering the same view twice is accepted.
        session.registerAdView(adView);
        session.registerAdView(adView);
        events.start();
        // The start event is posted, so the looper must run before the WebView shows it.
        shadowOf(Looper.getMainLooper()).idle();
        String id = ((AdSessionImpl) session).getId();
        assertEquals("javascript:adSession.publishEvent(\"" + id + "\",\"start\",{})",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(SessionStarter.getStartedSessions().contains(session));

        // With the ad view removed, start fails again: a registered view is checked each time
        // start is called.
        session.removeAdView(adView);
        assertThrows(IllegalStateException.class, events::start);
        session.registerAdView(adView);
        // Finishing sends sessionFinish and removes the session from the started set. After that,
        // start, registration and attach all throw.
        session.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"sessionFinish\""));
        assertFalse(SessionStarter.getStartedSessions().contains(session));
        assertThrows(IllegalStateException.class, events::start);
        assertThrows(IllegalStateException.class, () -> session.registerAdView(new View(app)));
        // A session finished without ever starting is just as closed.
        final AdSession other = AdSession.createSession(new AdSessionConfiguration(),
                AdSessionContext.createHtml(Partner.create("p", "1"), webView, null));
        other.finish();
        assertThrows(IllegalStateException.class, other::start);
        assertThrows(IllegalStateException.class, () -> AdEvents.attach(other));
    }
}
