/*
 * Reads memory figures from /proc/meminfo and ActivityManager. It offers per-process PSS summed
 * into megabytes, a free/total pair in kilobytes, total bytes, and a usage ratio. getProcessPss is
 * the shared path for the PSS helpers, and getMemoryUsageRatio combines getTotalMemory with
 * getAvailableMemory.
 */
package expert;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class MemoryUtils {

	/**
	 * @return the total PSS of each process
	 */
	public static int[] getProcessPss(Context context, int pids[]) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return getProcessPss(manager, pids);
	}

	/**
	 * @return the total PSS of each process
	 */
	public static int[] getProcessPss(ActivityManager manager, int pids[]) {
		Debug.MemoryInfo memoryInfos[] = manager.getProcessMemoryInfo(pids);
		// A null result yields an empty array, so callers summing it get 0. Otherwise the results
		// line up index by index with the returned MemoryInfo array.
		if (memoryInfos == null) {
			return new int[0];
		}
		int[] results = new int[memoryInfos.length];
		for (int i = 0; i < memoryInfos.length; i++) {
			results[i] = memoryInfos[i].getTotalPss();
		}
		return results;
	}

	public static int[] getMemInfoKb() {
		BufferedReader reader = null;
		int free = 0;
		int total = 0;
		int count = 0;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			// Lines are matched by substring: MemTotal sets total, while MemFree and every line
			// containing "Cached" add into free. The loop stops once three matches have been
			// counted.
			while ((line = reader.readLine()) != null) {
				if (line.contains("MemTotal")) {
					++count;
					total = StringParser.parseInt(line, 0);
				} else if (line.contains("MemFree")) {
					++count;
					free += StringParser.parseInt(line, 0);
				} else if (line.contains("Cached")) {
					++count;
					free += StringParser.parseInt(line, 0);
				}

				if (count == 3) {
					break;
				}
			}

			// Returns {0, 0} when either figure is missing or non-positive, or when reading fails;
			// otherwise it returns {free, total}.
			if (free <= 0 || total <= 0) {
				return new int[]{0, 0};
			}
		} catch (Exception ex) {
			return new int[]{0, 0};
		} finally {
			IoUtils.closeQuietly(reader);
		}

		return new int[]{free, total};
	}


	public static int getTotalPssMb(Context context, List<ProcessInfo> processes) {
		int len = processes.size();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pssSize = 0;
		for (int i = 0; i < len; ++i) {
			ProcessInfo process = processes.get(i);
			int[] pssMems = getProcessPss(manager, process.getPids());
			for (int k : pssMems) {
				pssSize += k;
			}
		}

		// getTotalPss reports kilobytes, so dividing by 1024 and truncating gives whole megabytes;
		// for example, 3000 kB becomes 2.
		return (int) (1.0f * pssSize / 1024);
	}

	public static int getPssMb(Context context, ProcessInfo process) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pssSize = 0;
		int[] pssMems = getProcessPss(manager, process.getPids());
		for (int k : pssMems) {
			pssSize += k;
		}

		// Applies the same kilobyte-to-megabyte truncation as getTotalPssMb, here over one
		// process's pids.
		return (int) (1.0f * pssSize / 1024);
	}

	public static float getMemoryUsageRatio(Context context) {
		float ratio = 0.0f;
		float totalMemSize = getTotalMemory(context);
		float availMemSize = getAvailableMemory(context);

		// A zero total or nothing in use gives 0. For example, 4 GB total with 1 GB available
		// gives (4 - 1) / 4 = 0.75.
		if (totalMemSize == 0 || availMemSize == totalMemSize) {
			ratio = 0;
		} else {
			ratio = (totalMemSize - availMemSize) / (totalMemSize * 1.0f);
		}
		return ratio;
	}

	public static long getTotalMemory(Context context) {
		long totalKb = 0;
		FileReader fileReader = null;
		try {
			fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fileReader, 8192);
			// Takes the second whitespace-separated field of the first meminfo line, which is in
			// kilobytes, and the return multiplies it by 1024 to get bytes. Any failure leaves the
			// result at 0.
			String[] fields = reader.readLine().split("\\s+");
			totalKb = Integer.parseInt(fields[1]);
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return totalKb * 1024;
	}

	public static long getAvailableMemory(Context context) {
		long memSize;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memInfo);
			// availMem is in bytes, the same unit getTotalMemory returns, and a failure gives 0.
			memSize = memInfo.availMem;
		} catch (Exception e) {
			memSize = 0;
			e.printStackTrace();
		}
		return memSize;
	}

}
