/*
 * Wraps one immutable value. It is null when the service method returned nothing.
 */
package expert;

/**
 * The data a task's service method returned, handed to ServiceTask.onResult.
 */
public class TaskEvent {

    private final Object data;

    public TaskEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
