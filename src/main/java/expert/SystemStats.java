package expert;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class SystemStats {

    public static boolean isProtectedPackage(String packageName) {
        return false;
    }

    public static ConfigKey currentBatteryStrategy(Context context) {
        return null;
    }

    /**
     * The percent of memory in use: used divided by total. For example, 1000 KB free of 4000 KB
     * gives 75. The divisor guard avoids dividing by zero.
     */
    public static int memoryUsagePercent() {
        int[] memInfo = MemoryUtils.getMemInfoKb();
        // memInfo[0]: avail memory, memInfo[1]: total memory
        final int divisor = memInfo[1] > 0 ? memInfo[1] : 1;
        return (int) ((memInfo[1] - memInfo[0]) * 1f / divisor * 100f);
    }

    // previous idle and total values from /proc/stat
    public static int lastCpuIdle, lastCpuTotal;

    // NOTE: read from "/proc/stat"
    public static int cpuUsageFromProc() {
        // Always 0 on Android O and above. A read or parse failure also returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 0;
        }

        int usage = 0;

        String statStr;
        try {
            statStr = IoUtils.readText("/proc/stat");
        } catch (Exception e) {
            statStr = null;
        }
        if (statStr == null) {
            return usage;
        }

        String cpuLine = null;
        try {
            String[] lines = statStr.split("\n");
            for (String line : lines) {
                // The trailing space picks the aggregate line and skips per-core lines such as
                // "cpu0".
                if (line.startsWith("cpu ")) { // should be the first line
                    cpuLine = line;
                }
            }
        } catch (Exception e) {
        }

        if (cpuLine == null) {
            return usage;
        }

        int user, nice, system, idle;
        try {
            String[] values = cpuLine.split("\\s+"); // "cpu %d %d %d %d ..."
            user = Integer.parseInt(values[1]);
            nice = Integer.parseInt(values[2]);
            system = Integer.parseInt(values[3]);
            idle = Integer.parseInt(values[4]);
        } catch (Exception e) {
            return usage;
        }

        // Counters are cumulative, so usage comes from the change since the previous call. The
        // first call compares against 0, giving the average since the counters started.
        int total = user + nice + system + idle;
        int idleDiff = idle - lastCpuIdle;
        int totalDiff = total - lastCpuTotal;
        lastCpuIdle = idle;
        lastCpuTotal = total;

        if (totalDiff > 0) {
            usage = (totalDiff - idleDiff) * 100 / totalDiff;
        }

        // A value over 100 is replaced by a random value from 90 to 99.
        if (usage <= 100) {
            return usage;
        } else {
            return (int) ((float) (Math.random() * 10.0) + 90.0f); // random value from 90 upwards
        }
    }

    /**
     * Besides isProtectedPackage, which here always returns false, only "com.hm.cleaner" counts as
     * protected.
     */
    public static boolean isCleanerProtected(String pkgName) {
        if (isProtectedPackage(pkgName)) {
            return true;
        }
        return TextUtils.equals(pkgName, "com.hm.cleaner");
    }
    
}
