/*
 * Starts the two ad-tools background tasks, true-user info and reinstall check, on the service
 * held by the base class. Each start method first asks MarkUtils whether the given mark is
 * finished. If it is, the cached result is handed back through returnCached. Otherwise a new task
 * is built for that mark with a fixed numeric id and executed on the service.
 */
package expert;

import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

public class AdToolsTaskRunner extends AdServiceBase {

	private AdToolsModule adTools;

	public AdToolsTaskRunner(AMApplication app, IService service,
			AdToolsModule adTools) {
		super(app, service);
		this.adTools = adTools;
	}

	/**
	 * 异步任务：真实用户信息
	 */
	public ServiceTask startTrueUserTask(TaskCallback taskCallback, ATaskMark mark) {
		ServiceTask task = null;
		try {
			if (MarkUtils.isFinished(mark)) {
				task = returnCached(taskCallback, mark);
			} else {
				task = buildTask(new TrueUserInfoTask(app, taskCallback), mark,
						-907307338L, null);
				task.execute(service);
			}
		} catch (Exception e) {
			// Failures are only printed, so the caller may get null, or a task that was built but
			// never executed.
			e.printStackTrace();
		}

		return task;
	}

	/**
	 * 异步任务：重装检查
	 */
	public ServiceTask startReinstallCheckTask(TaskCallback taskCallback,
			ATaskMark mark) {
		ServiceTask task = null;
		try {
			if (MarkUtils.isFinished(mark)) {
				task = returnCached(taskCallback, mark);
			} else {
				task = buildTask(new ReinstallCheckTask(app, taskCallback),
						mark, -907307339L,
						null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return task;
	}

}
