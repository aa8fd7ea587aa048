/*
 * Builds a VolumeObserver from the given handler, context, ratio calculator and listener, without
 * registering it.
 */
package expert;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver create(final Handler handler, final Context context, final VolumeRatio ratioCalculator,
                                 final VolumeListener listener) {
        return new VolumeObserver(handler, context, ratioCalculator, listener);
    }
}
