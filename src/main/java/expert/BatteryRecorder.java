/*
 * Keeps a rolling log of battery percents, each with the elapsed-realtime time of its record, and
 * drops the oldest once more than MAX_RECORDS are held.
 */
package expert;

import android.os.SystemClock;

import java.util.LinkedList;

/**
 * The recent battery percents with the time each was reached, newest last.
 */
public class BatteryRecorder {

    static final int MAX_RECORDS = 100;

    static final LinkedList<BatteryDropDetector.BatterySample> history = new LinkedList<>();

    public static synchronized void record(BatteryReceiverHub.BatteryStatus status) {
        history.add(new BatteryDropDetector.BatterySample(status.percent, SystemClock.elapsedRealtime()));
        // The 101st record evicts the first, so the list never holds more than 100.
        if (history.size() > MAX_RECORDS) {
            history.removeFirst();
        }
    }
}
