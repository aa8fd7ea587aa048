/*
 * Exercises the battery and traffic monitors that the application starts, under Robolectric.
 * Battery broadcasts are sent sticky and the main looper is idled so the monitor's receiver runs.
 * The test then reads BatteryRecorder.history and the TaskQueue waiting list, and waiting() drains
 * that list after each read so later checks see only new tasks. The traffic test installs fake
 * packages, gives the ActivityManager shadow a list of running processes and feeds per-uid byte
 * counts through UidTraffic, then checks which package findMostTraffic names between snapshots.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tools.cleanmaster.CleanApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorsTest extends AppTestCase {

    /** The device's per-uid traffic counters, set by the test. */
    @Implements(TrafficStats.class)
    public static class UidTraffic {
        /**
         * Received bytes per uid. A uid missing from the map reads 0, and transmitted bytes are
         * always 0 here, so this map alone sets each uid's count.
         */
        static final Map<Integer, Long> bytes = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes.getOrDefault(uid, 0L);
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a sticky ACTION_BATTERY_CHANGED with the given level and scale, then runs pending
     * main-looper work so the receivers have seen it before the caller asserts.
     */
    private void battery(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale));
        ShadowLooper.idleMainLooper();
    }

    private String recorded() {
        String text = "";
        // Joins the recorded levels with spaces, for example "80 74 100 19".
        for (BatteryDropDetector.BatterySample sample : BatteryRecorder.history) {
            text += " " + sample.level;
        }
        return text.trim();
    }

    private String waiting() {
        String text = "";
        for (TaskQueue.Task task : TaskQueue.getInstance().waiting) {
            text += " " + task.getClass().getSimpleName();
        }
        // Drains the queue, so each call reports only the tasks added since the previous call.
        TaskQueue.getInstance().waiting.clear();
        return text.trim();
    }

    @Test
    public void batteryMonitorStartedByTheApp() throws Exception {
        List<Integer> bus = new ArrayList<>();
        CleanApplication.getInstance().registerHandler(new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) {
                bus.add(msg.what);
            }
        });
        battery(80, 100);
        // Repeating the same level records nothing new, so history stays "80".
        battery(80, 100);
        assertEquals("80", recorded());
        assertEquals("", waiting());
        // 6 points within 10 minutes is a sharp drop (setting: 5)
        battery(74, 100);
        assertEquals("SharpDropTask", waiting());
        // the low threshold is 20; 1000 at scale 100 raises the scale to 1000
        battery(1000, 100);
        // Levels are recorded as percentages of the scale: 1000 of 1000 gives 100, and 199 of 1000
        // gives 19.9, truncated to 19, which is below the low threshold and queues LowBatteryTask.
        battery(199, 100);
        assertEquals("80 74 100 19", recorded());
        // waiting in priority order
        assertEquals("SharpDropTask LowBatteryTask", waiting());

        // The screen-off broadcast reaches the handler registered on the application bus as
        // msg_mob_status_phone_screen_off.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(MessageConstants.Messages.msg_mob_status_phone_screen_off, (int) bus.get(0));

        // a monitor registered anew gets the sticky status at once
        dropMonitors();
        BatteryRecorder.history.clear();
        // Registering again reads the sticky broadcast that is still held, so the last level, 19,
        // is recorded without a new send.
        BatteryMonitor.getInstance().register();
        assertEquals("19", recorded());
    }

    /**
     * Builds a process entry with the given uid and importance, whose only package has the same
     * name as the process.
     */
    private static RunningAppProcessInfo process(String name, int pid, int uid, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, new String[]{name});
        info.uid = uid;
        info.importance = importance;
        return info;
    }

    @Test
    @Config(shadows = UidTraffic.class)
    public void trafficMonitorNamesTheBiggestGrowthPastTheThreshold() {
        for (String name : new String[]{"com.a", "com.b", "com.fg", "com.hm.cleaner"}) {
            PackagesTest.install(name, name, 0, null);
        }
        PackagesTest.install("com.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, null);
        int bg = RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<RunningAppProcessInfo> running = new ArrayList<>();
        running.add(process("com.a", 11, 10001, bg));
        running.add(process("com.b", 12, 10002, bg));
        running.add(process("com.fg", 13, 10003, RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        running.add(process("com.sys", 14, 10004, bg));
        running.add(process(app.getPackageName(), 15, 10005, bg));
        running.add(process("com.hm.cleaner", 16, 10006, bg));
        // Besides the two plain background apps, the list holds a foreground app, a system app,
        // this app itself and "com.hm.cleaner". Those last four get huge counts below, yet com.b
        // still wins, so none of them is ranked.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
        Map<Integer, Long> bytes = UidTraffic.bytes;
        bytes.clear();
        bytes.put(10001, 5000L);

        TrafficMonitor monitor = TrafficMonitor.getInstance();
        // With no snapshot taken yet there is nothing to compare against, so the result is null.
        assertNull(monitor.findMostTraffic());
        monitor.snapshotTraffic();
        // the threshold is 100 KB
        bytes.put(10001, 5000L + 120 * 1024);
        bytes.put(10002, 150 * 1024L);
        for (int uid = 10003; uid <= 10006; uid++) {
            bytes.put(uid, 1L << 30);
        }
        assertEquals("com.b", monitor.findMostTraffic());

        // The new baseline puts com.b at 150 KB and leaves com.a unchanged. At 249 KB com.b has
        // grown 99 KB, which gives null; at 250 KB it has grown exactly 100 KB, which counts, so
        // the threshold is inclusive.
        monitor.snapshotTraffic();
        bytes.put(10002, 249 * 1024L);
        assertNull(monitor.findMostTraffic());
        bytes.put(10002, 250 * 1024L);
        assertEquals("com.b", monitor.findMostTraffic());
    }
}
