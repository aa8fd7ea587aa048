/*
 * Holds one task's description in final fields, each set once by the single constructor. An
 * instance never changes after TaskFactory hands it over.
 */
package expert;

/**
 * Everything that describes one task, as TaskFactory hands it over.
 */
public class TaskInfo {
    private final String name;
    private final ProcessType type;
    private final int priority;
    private final int timeout;
    private final TaskListener preListener;
    private final TaskListener postListener;
    private final Transformation transformation;
    private final ResultListener resultListener;
    private final TaskConfig config;
    private final Listener listener;

    /**
     * Every argument is stored as given, nulls included. Nothing is checked or copied.
     */
    public TaskInfo(String name, ProcessType type, int priority, int timeout, TaskListener preListener,
                    TaskListener postListener, Transformation transformation, ResultListener resultListener,
                    TaskConfig config, Listener listener) {
        this.name = name;
        this.type = type;
        this.priority = priority;
        this.timeout = timeout;
        this.preListener = preListener;
        this.postListener = postListener;
        this.transformation = transformation;
        this.resultListener = resultListener;
        this.config = config;
        this.listener = listener;
    }
}
