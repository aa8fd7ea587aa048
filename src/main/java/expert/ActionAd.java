package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Action ad strategy
 */
public class ActionAd extends AdHandlerTimed {

    /**
     * Serves weather full-screen and replace, install, uninstall and auto-clean; parent of several
     * strategies.
     */
    public ActionAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
