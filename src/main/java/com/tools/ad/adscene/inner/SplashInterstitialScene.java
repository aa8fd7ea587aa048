/*
 * Behaves exactly as CommonInterstitialScene; only the entrance it is given sets it apart from
 * TriggerScene.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;

import expert.AdEntranceType;

/**
 * The splash screen's full-screen ad or ad dialog.
 */
public class SplashInterstitialScene extends CommonInterstitialScene {
    public SplashInterstitialScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
