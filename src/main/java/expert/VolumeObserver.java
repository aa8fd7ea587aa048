/*
 * Watches system settings and reports the music stream volume as a ratio to a listener, but only
 * when the ratio differs from the last one reported. register stores the current ratio and
 * notifies once before subscribing, so the listener starts with the current value. unregister
 * stops the updates.
 */
package expert;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeRatio ratioCalculator;
    private final VolumeListener listener;
    private float lastVolume;

    public VolumeObserver(final Handler h, final Context context, final VolumeRatio ratioCalculator,
                          final VolumeListener listener) {
        super(h);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ratioCalculator = ratioCalculator;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Changes to settings other than volume also arrive here, and comparing ratios filters
        // them out.
        final float currentVolume = currentRatio();
        if (hasChanged(currentVolume)) {
            // Stored before notifying, because notifyListener reports the field.
            lastVolume = currentVolume;
            notifyListener();
        }
    }

    private boolean hasChanged(final float currentVolume) {
        return currentVolume != lastVolume;
    }

    private float currentRatio() {
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return ratioCalculator.calculateRatio(currentVolume, maxVolume);
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public void register() {
        lastVolume = currentRatio();
        notifyListener();
        // The true flag includes descendant URIs, so any system setting change under this tree
        // calls onChange.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }
}
