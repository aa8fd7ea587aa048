/*
 * Declares no members of its own; its ad is requested and shown exactly as
 * CommonInterstitialActivityScene does for the entrance it is given.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The ad when the swipe panel closes, shown in its host activity or full screen.
 */
public class SwipeCloseScene extends CommonInterstitialActivityScene {
    public SwipeCloseScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
