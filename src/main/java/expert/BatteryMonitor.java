/*
 * Battery listener singleton that, on each change of percent, checks for low battery and for a
 * sharp decline, enqueuing a task for each condition met, and then records the status. register
 * must be called to attach it to the BatteryReceiverHub; the context it uses is the application
 * instance taken when the singleton is created.
 */
package expert;

import android.content.Context;

import com.tools.cleanmaster.CleanApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryMonitor implements BatteryReceiverHub.BatteryListener {

    private Context context;
    private int lastLevel;
    private static BatteryMonitor instance;

    private BatteryMonitor() {}

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                    instance.initContext();
                }
            }
        }
        return instance;
    }

    private void initContext() {
        context = CleanApplication.getInstance();
    }

    @Override
    public void onBatteryChanged(BatteryReceiverHub.BatteryStatus status) {
        // Repeated broadcasts with the same percent are ignored, so the checks run once per
        // change; lastLevel starts at 0, so a first reading of 0 is skipped as well.
        if (lastLevel == status.percent) {
            return;
        }

        lastLevel = status.percent;
        checkLowBattery(status);

        checkSharpDecline(status);

        BatteryRecorder.record(status);
    }

    public void register() {
        BatteryReceiverHub.getInstance(context).addListener(this);
    }

    private void checkLowBattery(BatteryReceiverHub.BatteryStatus status) {
        // The threshold is the percent key of the BATTERY_LOW config JSON, 30 by default or on a
        // parse error.
        String strValue = ConfigStore.getValue(ConfigKey.BATTERY_LOW);

        int level = 30;
        try {
            JSONObject jsonObject = new JSONObject(strValue);
            level = jsonObject.optInt("percent", 30);
        } catch (JSONException e) {
        }

        // A LowBatteryTask is enqueued only when the queue accepts tasks and the new task reports
        // itself ready.
        if (status.percent <= level && TaskQueue.getInstance().canEnqueue()) {
            LowBatteryTask t = new LowBatteryTask();
            if (t.isReady()) {
                TaskQueue.getInstance().enqueue(t);
            }
        }
    }

    private void checkSharpDecline(BatteryReceiverHub.BatteryStatus status) {
        // When the current battery strategy is BAT_SHARPDEC the queue capacity check is skipped;
        // otherwise canEnqueue must pass before the drop detector is consulted at all, so its
        // history isn't updated while the queue is full.
        final boolean alwaysEnqueue = (ConfigKey.BAT_SHARPDEC == SystemStats
                .currentBatteryStrategy(context));
        if (alwaysEnqueue || (!alwaysEnqueue && TaskQueue.getInstance().canEnqueue())) {
            if (BatteryDropDetector.getInstance().checkDrop(status)) {
                SharpDropTask task = new SharpDropTask();
                if (task.isReady()) {
                    TaskQueue.getInstance().enqueue(task);
                }
            }
        }
    }

}
