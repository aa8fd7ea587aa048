/*
 * Overrides nothing in CommonInterstitialActivityScene; which ad it loads and where it is hosted
 * follow from that parent and the entrance it is built with.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;

/**
 * The ad when the weather screen closes, shown in its host activity or full screen.
 */
public class WeatherCloseScene extends CommonInterstitialActivityScene {
    public WeatherCloseScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
