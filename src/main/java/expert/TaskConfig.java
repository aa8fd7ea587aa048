package expert;

/**
 * Settings of a task (see TaskInfo). Nothing in the app reads a member of it.
 */
public class TaskConfig {
}
