/*
 * Callback for a new volume level, which VolumeObserver passes as a ratio from 0 to 1.
 */
package expert;

public interface VolumeListener {

    void onVolumeChanged(final float newVolume);
}
