/*
 * Passes its application and entrance straight to CommonInterstitialActivityScene and overrides
 * nothing, so all of its behaviour, including where the ad is hosted, comes from that parent.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The deferred outer-app ads (install, uninstall, auto clean), shown in their host activity or full screen.
 */
public class AppOuterDeferScene extends CommonInterstitialActivityScene {
    public AppOuterDeferScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
