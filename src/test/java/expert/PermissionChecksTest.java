/*
 * Checks the permission helpers against the permission state Robolectric holds. It covers
 * SettingRequest's round trip through settings, the PermissionUtils and OverlayPermissionUtils
 * checks, and how AndroidPermissionSource starts activities and answers rationale questions. It
 * also covers AppSettings writing its first-launch flag. The app-ops check is answered by a proxy
 * put in place of the AppOpsManager's service field, and the test changes the mode it returns
 * between calls.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.android.internal.app.IAppOpsService;
import com.pelrotor.android.util.PermissionUtils;
import com.tools.cleanmaster.CleanApplication;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.util.concurrent.TimeUnit;

public class PermissionChecksTest extends AppTestCase {

    private final CleanApplication app = (CleanApplication) RuntimeEnvironment.getApplication();

    @Test
    public void settingRequestOpensSettingsAndResumesAfterReturn() {
        // An array, so the lambda can count its calls.
        int[] resumed = {0};
        new SettingRequest(new AndroidPermissionSource(app)).setCallback(() -> resumed[0]++).openSettings();
        PermissionActivity asking = RuntimePermissionTest.launchPermissionActivity();
        ShadowActivity.IntentForResult settings = shadowOf(asking).getNextStartedActivityForResult();
        // The settings intent targets this app's details page through a package: URI carrying the
        // app's package name.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.intent.getData());
        // Even a cancelled result resumes the callback, but only after a delay, which idling 100
        // ms covers.
        shadowOf(asking).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, resumed[0]);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, resumed[0]);
    }

    @Test
    public void checksReadTheRealPermissionState() {
        String camera = Manifest.permission.CAMERA;
        assertFalse(PermissionUtils.hasPermission(app, camera));
        shadowOf(app).grantPermissions(camera);
        assertTrue(PermissionUtils.hasPermission(app, camera));

        // the hidden checkOp(int, int, String) it calls asks the app-ops service straight, so that answers here
        int[] mode = {AppOpsManager.MODE_ALLOWED};
        // The proxy answers checkOperationForDevice for op 24 with mode[0], and every other call
        // with null.
        ReflectionHelpers.setField(app.getSystemService(AppOpsManager.class), "mService", Proxy.newProxyInstance(
                IAppOpsService.class.getClassLoader(), new Class<?>[]{IAppOpsService.class},
                (proxy, method, args) -> method.getName().equals("checkOperationForDevice") && (int) args[0] == 24 ? mode[0] : null));
        // Only MODE_ALLOWED counts as allowed; IGNORED and ERRORED both read as not allowed.
        assertTrue(OverlayPermissionUtils.canDrawOverlays(app));
        mode[0] = AppOpsManager.MODE_IGNORED;
        assertFalse(OverlayPermissionUtils.canDrawOverlays(app));
        mode[0] = AppOpsManager.MODE_ERRORED;
        assertFalse(OverlayPermissionUtils.canDrawOverlays(app));
        // isAvailable turns true only once this system property is set, here to "V12".
        assertFalse(OverlayPermissionUtils.isAvailable());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        assertTrue(OverlayPermissionUtils.isAvailable());

        Intent page = new Intent(Settings.ACTION_SETTINGS);
        new AndroidPermissionSource(app).startActivity(page, 5);
        // Started from an application context, the intent gets FLAG_ACTIVITY_NEW_TASK; started
        // from an activity, it is started for a result with request code 5.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidPermissionSource source = new AndroidPermissionSource(activity);
        source.startActivity(new Intent(Settings.ACTION_SETTINGS), 5);
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Both the activity source and the application source follow the package manager's
        // rationale flag once it is set.
        assertFalse(source.shouldShowRationale(camera));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        assertTrue(source.shouldShowRationale(camera));
        assertTrue(new AndroidPermissionSource(app).shouldShowRationale(camera));
    }

    @Test
    public void firstLaunchFlagIsWrittenOnlyWithWriteSettings() {
        AppSettings settings = new AppSettings(app);
        assertTrue(settings.isFirstLaunch());
        // Without WRITE_SETTINGS the mark is not stored, so isFirstLaunch still reads true.
        settings.markFirstLaunch();
        assertTrue(settings.isFirstLaunch());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        settings.markFirstLaunch();
        assertFalse(settings.isFirstLaunch());
    }
}
