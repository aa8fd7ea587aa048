/*
 * A CommonScene with nothing overridden, so the recent list gets the same card as the other inline
 * scenes.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonScene;

import expert.AdEntranceType;

/**
 * The ad card in the swipe panel's recent list.
 */
public class SwipeRecentScene extends CommonScene {
    public SwipeRecentScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
