/*
 * All behaviour comes from CommonInterstitialActivityScene; the constructor only forwards the
 * application and entrance.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The outer-app ad, shown in its host activity or full screen.
 */
public class AppOuterScene extends CommonInterstitialActivityScene {
    public AppOuterScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
