/*
 * Checks that each guide overlay adds one view to the window manager when shown, removes it when
 * its animation ends, and that a later dismiss leaves the count alone. Counts come from
 * Robolectric's window manager shadow and are compared with a baseline taken before show, since
 * other views may already be attached.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

public class AdOverlayTest extends AdTestCase {

    /**
     * Counts the views currently added through the application's window manager.
     */
    private int overlays() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews().size();
    }

    @Test
    public void swipeGuideAddsItsOverlayUntilTheAnimationEnds() {
        SwipeGuideOverlay overlay = new SwipeGuideOverlay(app);
        int before = overlays();
        overlay.show();
        assertEquals(before + 1, overlays());
        // its offsets count from the top left, which puts it in the bottom-right corner
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) wm.getViews().get(before).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        // Three seconds of main-looper time let the swipe animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before, overlays());
        overlay.dismiss();
        assertEquals(before, overlays());
    }

    @Test
    public void weatherGuidePlaysTheWeatherAnimationThenRemovesItself() throws Exception {
        WeatherGuideOverlay overlay = new WeatherGuideOverlay(app);
        int before = overlays();
        overlay.show();
        assertEquals(before + 1, overlays());
        // Real sleeps alternate with looper idling for at most 50 rounds, about 1 s of wall time
        // and 25 s of looper time, and the loop stops as soon as the overlay is gone.
        for (int i = 0; i < 50 && overlays() > before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(before, overlays());
        // Dismissing twice after the overlay removed itself must not change the count.
        overlay.dismiss();
        overlay.dismiss();
        assertTrue(overlays() == before);
    }
}
