/*
 * The immutable outcome of one run, built by ServiceTask.call. A success has a null error and the
 * method's value, which may itself be null. A failure has a null value.
 */
package expert;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * What a task's service method returned, or the error it failed with.
 */
public class TaskResult {

    private final ATaskMark taskMark;
    private final Object value;
    private final Throwable error;

    public TaskResult(ATaskMark taskMark, Object value, Throwable error) {
        this.taskMark = taskMark;
        this.value = value;
        this.error = error;
    }

    public ATaskMark getTaskMark() {
        return taskMark;
    }

    public Object getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
