/*
 * Provides a scene that never loads an ad: loadAd returns false without a request, every lifecycle
 * callback is an empty override, and createCardView returns null.
 */
package com.tools.ad.adscene.func;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdStrategyScene;

import expert.AdEntranceType;
import expert.AdSource;

public class FunctionScene extends AdStrategyScene {

    public FunctionScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }

    /**
     * Returns false for either value of force and makes no request.
     */
    @Override
    public boolean loadAd(boolean force) {
        return false;
    }

    @Override
    public void onLoaded(AdSource from) {}

    @Override
    public void onShown(AdSource from) {
        // do nothing
    }

    @Override
    public void onClicked(AdSource from) {
        // do nothing
    }

    @Override
    public void onRequested(AdSource from) {
        // do nothing
    }

    @Override
    public void onFilled(AdSource from) {}

    @Override
    public void onDismissed(AdSource from) {}

    @Override
    public void onError(AdSource from, int errorCode) {
        // do nothing
    }

    @Override
    public CommonNativeAdCardView createCardView() {
        return null;
    }
}
