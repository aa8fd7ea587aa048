package expert;

/**
 * Listener run before or after a task (see TaskInfo). Nothing in the app calls a member of it.
 */
public interface TaskListener {
}
