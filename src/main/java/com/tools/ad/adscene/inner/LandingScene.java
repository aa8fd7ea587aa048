/*
 * Adds nothing to CommonScene; only the entrance it is built with sets it apart.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;

import expert.AdEntranceType;

/**
 * The landing page's ad card.
 */
public class LandingScene extends CommonScene {
    public LandingScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
