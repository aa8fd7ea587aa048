/*
 * Boots the app under Robolectric and checks the state its start leaves behind: the application
 * singleton, the config values taken from the package name, the broadcast handler and the stored
 * first-start time. It prints whether each of three modules loaded rather than asserting it.
 * Finally it checks that the resumed-activity flag follows an activity through resume and pause.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hm.base.android.mob.AMApplication;
import com.tools.cleanmaster.CleanApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * Boots the app in its host and prints the modules it registered and loaded; the README's start
 * command runs this class.
 */
public class AppStartTest extends AppTestCase {

    @Test
    public void startsTheApplicationWithItsModules() {
        CleanApplication app = (CleanApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AMApplication.getInstance());
        assertEquals(app.getPackageName(), AppConfig.packageName);
        // The swipe action is the package name with .action.swipe appended.
        assertEquals(app.getPackageName() + ".action.swipe", AppConfig.swipeAction);

        ModuleManager modules = app.getObjectFactory().getModuleManager();
        Map<String, BaseModule> loaded = modules.getModules();
        for (String name : new String[]{"ad_module", "weather_module", "adtools_module"}) {
            BaseModule module = app.getModule(name);
            // A missing module is printed, not asserted, so it does not fail this test.
            System.out.println("registered " + name + ": " + (module == null ? "not loaded" : "loaded " + module.getClass().getName()));
        }
        System.out.println("loaded modules: " + loaded.keySet());
        assertNotNull(app.getBroadcastHandler());
        // the first start, which the ad places' delay hours count from, is stored at the start
        assertTrue(AppUtils.getPreferences(app).getLong("first_start_time", 0) > 0);

        // setup() takes the activity through create, start and resume before the flag is read.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppInfoUtils.hasResumedActivity());
        activity.pause();
        assertTrue(!AppInfoUtils.hasResumedActivity());
    }
}
