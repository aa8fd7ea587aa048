/*
 * Singleton that measures per-app network use between two moments: snapshotTraffic records the
 * received plus sent byte counts for each eligible background process, and findMostTraffic later
 * reads the counters again and returns the package whose bytes grew most, provided the growth
 * reaches a configured threshold. The two lists are parallel by index, so snapshotTraffic must run
 * first, and findMostTraffic compares only the processes captured then.
 */
package expert;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;

import com.tools.cleanmaster.CleanApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficMonitor {

    private static TrafficMonitor instance;

    /**
     * Byte counts at snapshot time, index-aligned with processes.
     */
    private ArrayList<Long> trafficSnapshots = new ArrayList<Long>();
    private ArrayList<ProcessInfo> processes = new ArrayList<ProcessInfo>();

    private TrafficMonitor() {}

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }

        return instance;
    }

    public void snapshotTraffic() {
        trafficSnapshots.clear();
        processes.clear();

        HashMap<String, ProcessInfo> processInfoMap = new HashMap<String, ProcessInfo>();

        Context context = CleanApplication.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ProcessScanner.collectProcesses(context, am, processInfoMap, false, false, null);

        for (ProcessInfo pi : processInfoMap.values()) {
            // System, foreground, own and cleaner-protected processes are left out, so they can
            // never be the result.
            if (pi.isSystem
                    || pi.isForeground
                    || pi.isSelf
                    || SystemStats.isCleanerProtected(pi.packageName)) {
                continue;
            }

            // Counters are per uid, so processes that share a uid each get the same total.
            long trafficBytes = TrafficStats.getUidRxBytes(pi.uid)
                    + TrafficStats.getUidTxBytes(pi.uid);
            trafficSnapshots.add(trafficBytes);
            processes.add(pi);
        }
    }

    public String findMostTraffic() {
        final long thresh = readFlowThreshold();

        String targetPkg = null;
        // Growth must be strictly greater than the current maximum, so ties keep the earlier
        // process; null means no process met the threshold or none were captured.
        long max = 0;

        for (int i = 0; i < processes.size(); i++) {
            ProcessInfo pi = processes.get(i);
            long flow = TrafficStats.getUidTxBytes(pi.uid) + TrafficStats.getUidRxBytes(pi.uid);
            long grown = flow - trafficSnapshots.get(i);
            if (grown >= thresh && grown > max) {
                max = grown;
                targetPkg = pi.packageName;
            }
        }

        return targetPkg;
    }

    private long readFlowThreshold() {
        String strValue = ConfigStore.getValue(ConfigKey.NETFRQ_SCREENOFF);
        long flow = 1;
        try {
            JSONObject jsonObject = new JSONObject(strValue);
            flow = jsonObject.optInt("flow", 1);
        } catch (JSONException e) {
        }

        // The flow key of the NETFRQ_SCREENOFF config is in KB: the default 1 gives 1024 bytes,
        // and a value of 50 gives 51200.
        return flow * 1024;
    }

}
