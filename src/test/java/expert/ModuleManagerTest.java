/*
 * Checks that ModuleManager builds a module registered with a delay only when it is first looked
 * up, after the modules it depends on, and builds an undelayed module as soon as it is registered.
 * It also checks that messages sent through the application reach every registered module, but
 * only once the main looper runs. RecordingModule writes each init and each delivered message to
 * the shared static events list, and setUp empties that list, so each test reads a fresh trace in
 * order.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class ModuleManagerTest extends AppTestCase {

    /**
     * Static so that RecordingModule instances, which the manager creates from the class name, can
     * write to it without a reference being passed in.
     */
    static final List<String> events = new ArrayList<>();

    public static class RecordingModule extends BaseModule {
        public RecordingModule(AMApplication app, String name) {
            super(app, name);
        }

        @Override
        protected void initConfig() {
            events.add("init " + moduleName);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListeners() {
        }

        @Override
        protected void process(Message event) {
            // Records entries such as "one got 7 hello", or "one got 8" when obj is null, which is
            // the exact format the bus test compares against.
            events.add(moduleName + " got " + event.what + (event.obj == null ? "" : " " + event.obj));
        }

        @Override
        public void release() {
        }
    }

    private AMApplication app;
    private ModuleManager manager;

    @Before
    public void setUp() {
        events.clear();
        app = (AMApplication) RuntimeEnvironment.getApplication();
        manager = app.getObjectFactory().getModuleManager();
    }

    /**
     * Marks the config as delayed, so registering it on its own runs no initConfig.
     */
    private ModuleConfig delayed(String name) {
        ModuleConfig config = new ModuleConfig(name, RecordingModule.class.getName());
        config.setDelay(true);
        return config;
    }

    @Test
    public void loadsOnFirstUseWithDependenciesFirst() {
        ModuleConfig second = delayed("second");
        second.addDependModule("first");
        manager.registerModule("first", delayed("first"));
        manager.registerModule("second", second);
        assertEquals(0, events.size());

        // Looking up "second" builds "first" before it because of the declared dependency; the
        // second lookup returns the same instance and adds no new init.
        BaseModule module = app.getModule("second");
        assertEquals(List.of("init first", "init second"), events);
        assertSame(module, app.getModule("second"));
        assertEquals(1, events.stream().filter("init second"::equals).count());

        manager.registerModule("eager", new ModuleConfig("eager", RecordingModule.class.getName()));
        assertEquals("init eager", events.get(2));
        // An unknown class name registers without throwing, and looking it up then gives null.
        manager.registerModule("broken", new ModuleConfig("broken", "no.such.Module"));
        assertNull(app.getModule("broken"));
    }

    @Test
    public void busMessagesReachEveryModuleOnTheMainLooper() {
        manager.registerModule("one", new ModuleConfig("one", RecordingModule.class.getName()));
        manager.registerModule("two", new ModuleConfig("two", RecordingModule.class.getName()));
        // Drops the init lines left by the two undelayed registrations, so index 0 is the first
        // delivery.
        events.clear();

        Message message = Message.obtain();
        message.what = 7;
        message.obj = "hello";
        app.sendMessage(message);
        app.sendEmptyMessage(8);
        // A 1000 ms delayed event sent from "one" reaches both modules, as the last assertion
        // shows, not only the sender.
        app.getModule("one").sendEvent(9, 1000);
        assertEquals(0, events.size());

        // Idling runs only the messages that are already due, so the delayed 9 stays queued while
        // 7 and 8 reach "one" and then "two" in the order they were sent.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("one got 7 hello", "two got 7 hello", "one got 8", "two got 8"), events);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("one got 9", "two got 9"), events.subList(4, 6));
    }
}
