/*
 * Declares no members of its own, so the parent CommonInterstitialActivityScene loads and hosts
 * its ad for the entrance passed at construction.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The weather screen's full-screen ad, shown in its host activity or full screen.
 */
public class WeatherFullScreenScene extends CommonInterstitialActivityScene {
    public WeatherFullScreenScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
