/*
 * Drives the overlay permission request built by OverlayRequestFactory against the app-ops mode
 * for drawing over other apps, which the test sets through the AppOpsManager shadow. When overlays
 * are allowed, start() shows no dialog and calls granted at once. When they are not, a
 * RationaleDialog appears: its positive button leads through PermissionActivity to the overlay
 * settings page and a check on return, and its negative button calls denied.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OverlayPermissionTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * MODE_ERRORED stands for refused; the mode is set for this app's own uid and package, which
     * are what the check reads.
     */
    private void allowOverlays(boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                android.os.Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Resets the dialog shadow first, so the latest dialog, if any, is the one this request
     * showed; returns null when no AlertDialog appeared.
     */
    private AlertDialog start(Activity activity) {
        ShadowDialog.reset();
        new OverlayRequestFactory().create(new AndroidPermissionSource(activity))
                .setGranted(v -> events.add("granted")).setDenied(v -> events.add("denied"))
                .setRationale(new RationaleDialog()).start();
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void grantedWhenOverlaysMayBeDrawnElseTheRationaleOpensSettingsOrCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        allowOverlays(true);
        assertNull(start(activity));
        assertEquals(List.of("granted"), events);

        events.clear();
        allowOverlays(false);
        AlertDialog dialog = start(activity);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.title_dialog),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.message_overlay_failed),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Clicking the positive button fires no callback yet, because the outcome waits for the
        // settings round trip.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, events.size());

        // The request continues in a PermissionActivity, which opens the overlay settings page for
        // a result.
        PermissionActivity asking = RuntimePermissionTest.launchPermissionActivity();
        ShadowActivity.IntentForResult settings = shadowOf(asking).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        allowOverlays(true);
        // The check after return runs with a delay, which idling 500 ms covers, and sees the mode
        // that was switched to allowed just before.
        shadowOf(asking).receiveResult(settings.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of("granted"), events);

        events.clear();
        allowOverlays(false);
        // The negative button of a fresh rationale dialog ends the request with denied.
        start(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("denied"), events);
    }
}
