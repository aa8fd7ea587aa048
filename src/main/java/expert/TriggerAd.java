/*
 * Trigger strategy built by AdModuleFactory.createInstance; it uses ActionAd's show rules
 * unchanged.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Trigger ad strategy
 */
public class TriggerAd extends ActionAd {

    public TriggerAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
