package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Ad strategy for splash, landing and home scenes
 */
public class HomeAd extends AdHandlerTimed {

    /**
     * Serves splash, trigger, landing and home entrances; no overrides.
     */
    public HomeAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
