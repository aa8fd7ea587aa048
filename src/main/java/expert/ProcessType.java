package expert;

/**
 * The kind of process a task runs in (see TaskInfo). Nothing in the app names a value of it.
 */
public enum ProcessType {
}
