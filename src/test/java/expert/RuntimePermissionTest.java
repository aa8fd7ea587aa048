/*
 * Exercises PermissionRequestFactory, which only checks the current state, and
 * FullPermissionRequestFactory, which asks for missing permissions through PermissionActivity and
 * checks again once it answers. execute() wires granted and denied callbacks that record the
 * permission lists they receive, for example "granted [A]". launchPermissionActivity is shared
 * with other tests to start the PermissionActivity that the code asked for.
 */
package expert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RuntimePermissionTest extends AppTestCase {
    /**
     * Each test grants A and denies B, so every request splits the permissions into both lists.
     */
    static final String A = Manifest.permission.READ_MEDIA_IMAGES, B = Manifest.permission.POST_NOTIFICATIONS;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /** Starts the PermissionActivity the app asked for last and returns it. */
    static PermissionActivity launchPermissionActivity() {
        // Takes the next intent the application started and fails if it does not target
        // PermissionActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private void execute(PermissionRequests.Factory factory, PermissionSource source, String... permissions) {
        factory.create(source).setPermissions(permissions)
                .setGranted(granted -> events.add("granted " + granted))
                .setDenied(denied -> events.add("denied " + denied))
                .execute();
    }

    @Test
    public void requestCallsGrantedWithTheGrantedAndDeniedWithTheRest() {
        shadowOf(app).grantPermissions(A);
        shadowOf(app).denyPermissions(B);
        execute(new PermissionRequestFactory(), new AndroidPermissionSource(app), A, B);
        assertEquals(List.of("granted [" + A + "]", "denied [" + B + "]"), events);

        events.clear();
        // A granted callback that throws does not stop denied from being called with B.
        new PermissionRequestFactory().create(new AndroidPermissionSource(app)).setPermissions(A, B)
                .setGranted(granted -> { throw new IllegalStateException(); })
                .setDenied(denied -> events.add("denied " + denied)).execute();
        assertEquals(List.of("denied [" + B + "]"), events);
    }

    @Test
    public void fullRequestAsksThroughPermissionActivityAndChecksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(A);
        shadowOf(app).denyPermissions(B);
        execute(new FullPermissionRequestFactory(), new AndroidPermissionSource(activity), A);
        assertEquals(List.of("granted [" + A + "]"), events);
        // When every asked permission is already granted, no PermissionActivity is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        events.clear();
        execute(new FullPermissionRequestFactory(), new AndroidPermissionSource(activity), A, B);
        assertEquals(0, events.size());
        PermissionActivity asking = launchPermissionActivity();
        // Only the missing B is asked for; A is not asked again.
        assertArrayEquals(new String[]{B}, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(B);
        asking.onRequestPermissionsResult(1, new String[]{B}, new int[]{0});
        // The callbacks wait for a 100 ms delay after the result, then granted gets A and B
        // together in one list.
        assertEquals(0, events.size());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("granted [" + A + ", " + B + "]"), events);

        // with a rationale due, it opens the same request; B stays denied after it
        events.clear();
        shadowOf(app).denyPermissions(B);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(B, true);
        execute(new FullPermissionRequestFactory(), new AndroidPermissionSource(activity), A, B);
        // A result of -1 denies B, so granted gets A alone and denied gets B.
        launchPermissionActivity().onRequestPermissionsResult(1, new String[]{B}, new int[]{-1});
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("granted [" + A + "]", "denied [" + B + "]"), events);
    }
}
