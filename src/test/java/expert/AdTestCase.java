/*
 * Base for the ad tests, on top of AppTestCase's per-test cache clearing. Each instance registers
 * a main-looper handler with the application and keeps a copy of every message it receives. Tests
 * can then check messages and analytics labels after running the looper with idle. Helpers also
 * reach the ad module and an entrance's scene, and move the stored first-start time.
 */
package expert;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdStrategyScene;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ad tests: notes what the bus carries and runs the main looper.
 */
public abstract class AdTestCase extends AppTestCase {

    protected final AMApplication app = (AMApplication) RuntimeEnvironment.getApplication();
    /** Copies of the bus messages, in order. */
    protected final List<Message> bus = new ArrayList<>();

    {
        // This runs in an instance initializer, and JUnit makes one instance per test, so each
        // test records only messages sent after its own instance is built.
        app.registerHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) takes a copy because the delivered message is recycled after
                // handling, which would clear its fields.
                bus.add(Message.obtain(msg));
            }
        });
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including the handler deliveries that fill
        // bus.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ADModule adModule() {
        return (ADModule) app.getModule("ad_module");
    }

    protected static AdStrategyScene scene(AdEntranceType entrance) {
        return (AdStrategyScene) entrance.getScene();
    }

    /** Makes the app's first start lie the given hours back. */
    protected void setElapsedHours(double hours) {
        // Hours are converted to milliseconds before truncation, so 1.5 hours puts the start
        // 5400000 ms back.
        AppUtils.getPreferences(app).edit()
                .putLong("first_start_time", System.currentTimeMillis() - (long) (hours * 3600000L)).commit();
    }

    protected boolean busHas(int what, Object obj) {
        for (Message m : bus) {
            // A null obj matches any payload, so only the message code is compared.
            if (m.what == what && (obj == null || obj.equals(m.obj))) {
                return true;
            }
        }
        return false;
    }

    /** The labels of the analytics events the bus carried. */
    protected List<String> gaLabels() {
        List<String> labels = new ArrayList<>();
        for (Message m : bus) {
            if (m.what == R.id.msg_ad_ga_record) {
                // Every msg_ad_ga_record message must carry a GaEvent; any other payload makes
                // this cast throw ClassCastException.
                labels.add(((GaEvent) m.obj).getLabel());
            }
        }
        return labels;
    }
}
