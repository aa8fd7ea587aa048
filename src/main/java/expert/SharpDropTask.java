/*
 * A TaskQueue prompt bound to ConfigKey.BAT_SHARPDEC. The base Task decides when it is ready.
 */
package expert;

/**
 * Prompt raised when the battery falls fast (BatteryDropDetector).
 */
public class SharpDropTask extends TaskQueue.Task {

    public SharpDropTask() {
        super(ConfigKey.BAT_SHARPDEC);
    }
}
