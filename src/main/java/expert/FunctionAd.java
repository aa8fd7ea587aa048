/*
 * Strategy for the boost, power and cool function entries; it uses the base timed show checks
 * unchanged.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Function transition
 */
public class FunctionAd extends AdHandlerTimed {

    public FunctionAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
