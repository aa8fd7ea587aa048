/*
 * A variant of CommonInterstitialScene that does not show its ad on load. Instead it posts empty
 * messages to the application when loading fails, when an ad is loaded and when the ad is
 * dismissed, and leaves display to the receivers. loadAd behaves as in the parent.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;

import expert.AdEntranceType;
import expert.AdSceneItem;
import expert.AdSceneRegistry;
import expert.AdSource;
import expert.R;

public class FuncInterstitialScene extends CommonInterstitialScene {
    public FuncInterstitialScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }

    @Override
    public void onFailed() {
        application.sendEmptyMessage(R.id.msg_ad_interstitial_failed);
    }

    @Override
    public void onLoaded(AdSource from) {
        // Replaces the parent's immediate showInterstitial call with a loaded message.
        application.sendEmptyMessage(R.id.msg_ad_interstitial_loaded);
    }

    @Override
    public void onDismissed(AdSource from) {
        super.onDismissed(from);
        application.sendEmptyMessage(R.id.msg_ad_interstitial_closed);
    }

    @Override
    public void onShown(AdSource from) {
        // A show posts the same closed message as a dismissal, after the parent has released the
        // shown dialog.
        super.onShown(from);
        application.sendEmptyMessage(R.id.msg_ad_interstitial_closed);
    }

    @Override
    public boolean loadAd(boolean force) {
        AdSceneItem adSceneItem = AdSceneRegistry.getInstance().getItem(entrance.getId());
        if (adSceneItem == null) {
            return false;
        }
        sceneItem = adSceneItem;
        adController = getAdModule().getStrategyFactory().getAdStrategy(entrance);
        if (!force) {
            if (!adController.shouldShow(adSceneItem)) {
                return false;
            }
        }

        return requestAd(adSceneItem);
    }
}
