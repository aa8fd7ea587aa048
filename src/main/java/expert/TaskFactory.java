package expert;

class TaskFactory {

    /**
     * Passes every argument unchanged and in the same order to the TaskInfo constructor.
     */
    public TaskInfo create(String name, ProcessType type, int priority, int timeout, TaskListener preListener, TaskListener postListener, TaskStatus status, ResultListener resultListener, TaskConfig config, Listener listener) {
        return new TaskInfo(name, type, priority, timeout, preListener, postListener, status, resultListener, config, listener);
    }
}
