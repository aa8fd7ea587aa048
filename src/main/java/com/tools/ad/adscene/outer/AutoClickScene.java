/*
 * Adds no members to CommonInterstitialActivityScene; its ad is requested and hosted exactly as
 * that parent does for its entrance.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The auto-click ad, shown in its host activity or full screen.
 */
public class AutoClickScene extends CommonInterstitialActivityScene {
    public AutoClickScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
