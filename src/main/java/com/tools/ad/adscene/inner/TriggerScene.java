/*
 * Behaves exactly as CommonInterstitialScene; the constructor only passes the application and
 * entrance through.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;

import expert.AdEntranceType;

/**
 * The full-screen ad or ad dialog of the trigger entrance.
 */
public class TriggerScene extends CommonInterstitialScene {
    public TriggerScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
