/*
 * A CommonScene with nothing overridden; its card comes entirely from that parent and its
 * entrance.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonScene;

import expert.AdEntranceType;

/**
 * The swipe panel's ad card.
 */
public class SwipeScene extends CommonScene {
    public SwipeScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
