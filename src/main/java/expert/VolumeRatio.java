/*
 * Turns current and maximum volume into a ratio from 0 to 1: 7 of 15 gives about 0.467, 20 of 15
 * is clamped to 1, and a non-positive input gives 0.
 */
package expert;

public class VolumeRatio {

    public float calculateRatio(int currentVolume, int maxVolume) {
        if (maxVolume > 0 && currentVolume > 0) {
            final float originRatio = (float) currentVolume / (float) maxVolume;
            if (originRatio > 1f) {
                return 1f;
            } else {
                return originRatio;
            }
        } else {
            return 0f;
        }
    }
}
