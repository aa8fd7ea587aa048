package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class SystemFiguresTest extends AppTestCase {

    /** The first number on the first line of /proc/meminfo that contains name, in kB. */
    private static int meminfo(String name) {
        for (String line : IoUtils.readText("/proc/meminfo").split("\n")) {
            if (line.contains(name)) {
                return StringParser.parseInt(line, -1);
            }
        }
        return -1;
    }

    @Test
    public void memoryFiguresFromProcAndActivityManager() {
        Application app = RuntimeEnvironment.getApplication();
        int total = meminfo("MemTotal");
        int[] kb = MemoryUtils.getMemInfoKb();
        // free (MemFree plus Cached) moves between two reads
        assertEquals(total, kb[1]);
        assertEquals(meminfo("MemFree") + meminfo("Cached"), kb[0], total / 20.0);
        assertEquals((kb[1] - kb[0]) * 100.0 / kb[1], SystemStats.memoryUsagePercent(), 5);
        assertEquals(total * 1024L, MemoryUtils.getTotalMemory(app));
        assertEquals(total, SystemInfo.getTotalMemory());

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = total * 1024L / 4;
        shadowOf(am).setMemoryInfo(info);
        assertEquals(info.availMem, MemoryUtils.getAvailableMemory(app));
        assertEquals(0.75f, MemoryUtils.getMemoryUsageRatio(app), 0.001f);
        info.availMem = total * 1024L;
        shadowOf(am).setMemoryInfo(info);
        assertEquals(0f, MemoryUtils.getMemoryUsageRatio(app), 0f);

        ProcessInfo process = new ProcessInfo("com.foo", 10001);
        process.pids.add(4242);
        assertEquals(0, MemoryUtils.getTotalPssMb(app, Collections.singletonList(process)));
        assertEquals(0, MemoryUtils.getPssMb(app, process));
    }

    @Test
    public void cpuAndBatteryFiguresWithTheirFallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        // from Android O on the CPU counters are not read
        assertEquals(0, SystemInfo.getCpuTotalTime());
        assertEquals(0, SystemInfo.getCpuIdleTime());
        assertEquals(0, SystemStats.cpuUsageFromProc());
        long pid = ProcessHandle.current().pid();
        String[] stat = IoUtils.readText("/proc/" + pid + "/stat").split("\\s+");
        long cpu = 0;
        for (int i = 13; i <= 16; i++) {
            cpu += Long.parseLong(stat[i]);
        }
        assertTrue(SystemInfo.getProcessCpuTime((int) pid) >= cpu);
        assertEquals(0, SystemInfo.getProcessCpuTime(-1));
        assertTrue(SystemStats.isCleanerProtected("com.hm.cleaner"));

        assertEquals(0.0, SystemInfo.getBatteryTemperature(null), 0);
        assertEquals(34.0, SystemInfo.getBatteryTemperature(app), 0);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 0);
        app.sendStickyBroadcast(battery);
        assertEquals(34.0, SystemInfo.getBatteryTemperature(app), 0);
        app.sendStickyBroadcast(battery.putExtra("temperature", 287));
        assertEquals(28.7, SystemInfo.getBatteryTemperature(app), 0.001);
    }
}
