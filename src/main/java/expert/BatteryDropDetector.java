/*
 * Singleton that keeps a short history of battery percentages with elapsed-realtime timestamps and
 * reports a sharp drop when the current percent is at least a configured amount below any sample
 * still inside a configured time window. A sample is added only when the percent differs from the
 * newest one, and a detected drop clears the history so the next drop is measured afresh.
 */
package expert;

import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryDropDetector {

    private static BatteryDropDetector instance;

    private LinkedList<BatterySample> history = new LinkedList<BatterySample>();

    public static class BatterySample {
        public int level;
        public long time;
        public BatterySample(int level, long time) {
            this.level = level;
            this.time = time;
        }
    }

    private BatteryDropDetector() {}

    public static BatteryDropDetector getInstance() {
        if (instance == null) {
            synchronized (BatteryDropDetector.class) {
                if (instance == null) {
                    instance = new BatteryDropDetector();
                }
            }
        }
        return instance;
    }

    public boolean checkDrop(BatteryReceiverHub.BatteryStatus status) {
        boolean drop = false;

        final int percent = status.percent;
        // The first reading only seeds the history, and an unchanged percent adds nothing, so
        // neither case reports a drop.
        if (history.isEmpty()) {
            history.add(new BatterySample(percent, SystemClock.elapsedRealtime()));
        } else if (percent != history.getLast().level) {
            long now = SystemClock.elapsedRealtime();
            // Window and threshold come from the time and percent keys of the BAT_SHARPDEC config
            // JSON, defaulting to 10 minutes and 3 points when a key is missing or the text can't
            // be parsed.
            String text = ConfigStore.getValue(ConfigKey.BAT_SHARPDEC);
            int windowMinutes = 10;
            int minDrop = 3;
            try {
                JSONObject json = new JSONObject(text);
                windowMinutes = json.optInt("time", 10);
                minDrop = json.optInt("percent", 3);
            } catch (JSONException ignored) {
            }

            final long windowMillis = windowMinutes * DateUtils.MINUTE_IN_MILLIS;
            // Samples are appended in time order, so trimming from the front removes exactly those
            // older than the window.
            while (!history.isEmpty() && now - history.getFirst().time > windowMillis) {
                history.removeFirst();
            }

            for (BatterySample s : history) {
                // Example: a sample at 50 with a current percent of 47 gives delta 3, which meets
                // the default threshold.
                int delta = s.level - percent;
                if (delta >= minDrop) {
                    drop = true;
                    // Clearing before the new sample is added leaves only the current reading as
                    // the base for later checks.
                    history.clear();
                    break;
                }
            }

            history.add(new BatterySample(status.percent, now));
        }

        return drop;
    }

}
