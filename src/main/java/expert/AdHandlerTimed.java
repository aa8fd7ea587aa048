/*
 * Abstract layer that only passes its constructor arguments on to AdHandlerBase's show checks.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Base class
 */
public abstract class AdHandlerTimed extends AdHandlerBase {

    public AdHandlerTimed(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
