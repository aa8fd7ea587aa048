/*
 * Reads CPU, memory and battery figures from /proc files and from the sticky battery broadcast.
 * getCpuUsage samples system and process CPU times twice, 500 ms apart on the calling thread, and
 * turns the differences into a fraction. Each /proc reader returns 0 when its text is empty or too
 * short. The system-wide CPU readers also return 0 on Android O and later.
 */
package expert;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

public class SystemInfo {
  public static long getCpuTotalTime() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return 0;
    }
    String cpuInfo = IoUtils.readText("/proc/stat");
    if (TextUtils.isEmpty(cpuInfo)) {
      return 0;
    }
    // Splits the whole file on whitespace, so stats[0] is the "cpu" label of the first line and
    // stats[1] to stats[7] are its user, nice, system, idle, iowait, irq and softirq times.
    String[] stats = cpuInfo.split("\\s+");
    if (stats == null || stats.length < 8) {
      return 0;
    }
    long time = 0L;
    // Sums fields 1 to 7; for example, values 10 2 5 80 3 0 0 give a total of 100.
    for (int i = 1; i < 8; i++) {
      time += Long.parseLong(stats[i]);
    }
    return time;
  }

  public static long getCpuIdleTime() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return 0;
    }
    String cpuInfo = IoUtils.readText("/proc/stat");
    if (TextUtils.isEmpty(cpuInfo)) {
      return 0;
    }
    String[] stats = cpuInfo.split("\\s+");
    if (stats == null || stats.length < 8) {
      return 0;
    }
    // stats[4] is the idle field of the aggregate cpu line.
    return Long.parseLong(stats[4]);
  }

  public static double getCpuUsage() {
    long total1 = getCpuTotalTime();
    long idle1 = getCpuIdleTime();
    long process1 = getProcessCpuTime(ProcessUtil.getPid());
    try {
      // Blocks the calling thread for half a second, so callers should stay off the main thread.
      Thread.sleep(500);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    long total2 = getCpuTotalTime();
    long idle2 = getCpuIdleTime();
    long process2 = getProcessCpuTime(ProcessUtil.getPid());
    long deltaTotal = total2 - total1;
    // On Android O and later both system readers return 0, so deltaTotal is 0 and the result is
    // 0.0.
    if (deltaTotal == 0) {
      return 0.0;
    }
    long deltaIdle = idle2 - idle1;
    // Example: deltaTotal 200, deltaIdle 120 and deltaProcess 30 give (200 - 120 - 30) / 200 =
    // 0.25.
    long deltaProcess = process2 - process1;
    // busy time of the system without this process, as a share of the total
    return (double) (deltaTotal - deltaIdle - deltaProcess) / deltaTotal;
  }

  public static long getProcessCpuTime(int pid) {
    String cpuInfo = IoUtils.readText("/proc/" + pid + "/stat");
    if (TextUtils.isEmpty(cpuInfo)) {
      return 0;
    }
    String[] stats = cpuInfo.split("\\s+");
    // Fields are counted by whitespace, so stats[13] to stats[16] are utime, stime, cutime and
    // cstime when the command name in field 1 contains no spaces.
    if (stats == null || stats.length < 17) {
      return 0;
    }
    // utime + stime + cutime + cstime
    return Long.parseLong(stats[13]) + Long.parseLong(stats[14]) + Long.parseLong(stats[15]) +
        Long.parseLong(stats[16]);
  }

  public static long getTotalMemory() {
    String mem = IoUtils.readText("/proc/meminfo");
    if (TextUtils.isEmpty(mem)) {
      return 0;
    }
    // Reads only the first line, MemTotal, taking the text between its colon and the k of kB;
    // "MemTotal:  3891234 kB" yields 3891234, in kB.
    int begin = mem.indexOf(':');
    int end = mem.indexOf('k');
    mem = mem.substring(begin + 1, end).trim();
    return Long.parseLong(mem);
  }

  public static double getBatteryTemperature(Context context) {
    if (context == null) {
      return 0.0;
    }
    // Registering a null receiver returns the current sticky battery intent without subscribing to
    // updates.
    Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    // 340 tenths, or 34.0 degrees, is the fallback when no intent comes back or it reports 0.
    int temp = 340;
    if (batteryIntent != null) {
      temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, temp);
    }
    if (temp == 0) {
      temp = 340;
    }
    // Converts tenths of a degree Celsius to degrees, so 312 becomes 31.2.
    return temp / 10.0;
  }
}
