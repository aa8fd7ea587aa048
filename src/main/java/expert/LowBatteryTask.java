/*
 * A queue task that carries the BATTERY_LOW config key and adds nothing else.
 */
package expert;

/**
 * Prompt raised when the battery is at or under the low threshold.
 */
public class LowBatteryTask extends TaskQueue.Task {

    public LowBatteryTask() {
        super(ConfigKey.BATTERY_LOW);
    }
}
