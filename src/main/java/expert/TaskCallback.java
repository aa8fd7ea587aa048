/*
 * ServiceTask passes back, unchanged, the mark and the attach object that were given to bind.
 */
package expert;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Hears, on the main looper, how a task ended: result.getError() is null when it succeeded.
 */
public interface TaskCallback {
    void onTaskResult(ATaskMark mark, TaskResult result, Object attach);
}
