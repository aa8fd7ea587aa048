/*
 * Hands out one shared mark per task type from the inherited cache, creating it on first request.
 * The same mark object is then returned to AdToolsTaskRunner callers, whose finished check depends
 * on it.
 */
package expert;

import com.hm.adtools.task.mark.LoadTrueUserTaskMark;
import com.hm.adtools.task.mark.ReInstallCheckTaskMark;

/**
 * 异步任务标记生成器
 * 
 * 
 */
public class TaskMarkProvider extends DefaultServiceBase {

	public LoadTrueUserTaskMark getTrueUserTaskMark() {
		final Class<LoadTrueUserTaskMark> key = LoadTrueUserTaskMark.class;
		// The key is the simple class name, such as "LoadTrueUserTaskMark", so two mark classes
		// with the same simple name in different packages would share one entry.
		String keyString = key.getSimpleName();
		LoadTrueUserTaskMark mark = (LoadTrueUserTaskMark) cache
				.get(keyString);
		if (mark == null) {
			mark = new LoadTrueUserTaskMark();
			cache.put(keyString, mark);
		}
		return mark;
	}

	public ReInstallCheckTaskMark getReinstallCheckTaskMark() {
		final Class<ReInstallCheckTaskMark> key = ReInstallCheckTaskMark.class;
		String keyString = key.getSimpleName();
		ReInstallCheckTaskMark mark = (ReInstallCheckTaskMark) cache
				.get(keyString);
		if (mark == null) {
			mark = new ReInstallCheckTaskMark();
			cache.put(keyString, mark);
		}
		return mark;
	}

}
