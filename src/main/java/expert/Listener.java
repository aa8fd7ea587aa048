package expert;

/**
 * Listener of a task (see TaskInfo). Nothing in the app calls a member of it.
 */
public interface Listener<T> {
}
