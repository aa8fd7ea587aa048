/*
 * Overrides nothing: loading, showing and closing its ad all follow
 * CommonInterstitialActivityScene, for the entrance given at construction.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The ad after an automatic clean, shown in its host activity or full screen.
 */
public class AutoCleanScene extends CommonInterstitialActivityScene {
    public AutoCleanScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
