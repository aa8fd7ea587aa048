/*
 * After every test, the one @After method clears object caches, singleton instance fields, each
 * entrance's scene, queued tasks and battery history. This keeps state built with one test's
 * application out of the next test.
 */
package expert;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the Robolectric tests. Robolectric makes a new application for each test while the
 * app's process-wide caches live on, so they are emptied after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearProcessCaches() {
        ObjectProvider.cache.clear();
        // These fields are set by name through reflection, so renaming one in the app makes this
        // method fail at run time.
        ReflectionHelpers.setStaticField(TypefaceHolder.class, "instance", null);
        ReflectionHelpers.setStaticField(NetworkUtils.class, "connectivityManager", null);
        ReflectionHelpers.setStaticField(AdSceneRegistry.class, "instance", null);
        for (AdEntranceType type : AdEntranceType.values()) {
            // Enum constants live for the whole process, so the scene field has to be cleared on
            // each constant.
            ReflectionHelpers.setField(type, "scene", null);
        }
        TaskQueue.getInstance().waiting.clear();
        BatteryRecorder.history.clear();
        // dropMonitors is static and package-visible, so other tests can call it too.
        dropMonitors();
    }

    /**
     * Drops the monitor singletons, which hold the application they were made with.
     */
    static void dropMonitors() {
        for (Class<?> c : new Class<?>[]{BatteryMonitor.class, BatteryReceiverHub.class,
                BatteryDropDetector.class, TrafficMonitor.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }
}
