/*
 * A plain CommonInterstitialActivityScene under its own name; the entrance passed in decides
 * whether it serves installs or removals.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The ad after an app is installed or removed, shown in its host activity or full screen.
 */
public class AppScene extends CommonInterstitialActivityScene {
    public AppScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
