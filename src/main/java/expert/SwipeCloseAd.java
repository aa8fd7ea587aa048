/*
 * Strategy for the swipe close entry; it uses ActionAd's show rules unchanged.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Swipe close ad strategy
 */
public class SwipeCloseAd extends ActionAd {

    public SwipeCloseAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
