/*
 * Swipe strategy; isFrequencyAllowed repeats only the startup-delay test from shouldShow and is
 * true once the app's elapsed time reaches the delay hours.
 */
package expert;

import android.text.format.DateUtils;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Swipe ad strategy
 */
public class SwipeAd extends ActionAd {

    public SwipeAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }

    public boolean isFrequencyAllowed(WeightedAdScene weightedAdScene) {
        return weightedAdScene.getDelayHours() * DateUtils.HOUR_IN_MILLIS <= AppTimer.getInstance().getElapsedTime();
    }
}
