/*
 * Returns a new VolumeRatio calculator on every create call.
 */
package expert;

public class VolumeRatioFactory {

    public VolumeRatio create() {
        return new VolumeRatio();
    }
}
