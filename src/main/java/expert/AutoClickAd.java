/*
 * Strategy for the auto-click entry; it uses the show rules inherited from ActionAd unchanged.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Auto click ad strategy
 */
public class AutoClickAd extends ActionAd {

    public AutoClickAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
