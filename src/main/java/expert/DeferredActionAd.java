/*
 * Strategy for the deferred install, uninstall and auto-clean entries; it adds nothing to
 * ActionAd's checks.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Deferred Action Ad strategy
 */
public class DeferredActionAd extends ActionAd {

    public DeferredActionAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
