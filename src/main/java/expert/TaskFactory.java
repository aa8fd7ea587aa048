/*
 * Builds TaskInfo objects by passing every argument straight to the TaskInfo constructor in the
 * same order, with nothing added or checked.
 */
package expert;

class TaskFactory {

    public TaskInfo create(String name, ProcessType type, int priority, int timeout, TaskListener preListener, TaskListener postListener, Transformation transformation, ResultListener resultListener, TaskConfig config, Listener listener) {
        return new TaskInfo(name, type, priority, timeout, preListener, postListener, transformation, resultListener, config, listener);
    }
}
