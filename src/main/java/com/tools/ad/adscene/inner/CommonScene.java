/*
 * Loads an ad for its entrance through the strategy and leaves showing it to others: on load, it
 * posts a message carrying the entrance name to the application. Its card view is a
 * CommonCardView, and getView hides the card's conner_layout for ads not from Fb. Clicks are
 * reported and counted as shows on the strategy, and dismissals do nothing.
 */
package com.tools.ad.adscene.inner;

import android.os.Message;
import android.view.View;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdReportScene;
import com.tools.ad.ui.crad.view.CommonCardView;

import expert.AdEntranceType;
import expert.AdPlatformUtils;
import expert.AdSceneItem;
import expert.AdSceneRegistry;
import expert.AdSource;
import expert.AdStrategy;
import expert.R;

public class CommonScene extends AdReportScene {
    /**
     * Null until loadAd first runs, so onClicked checks it.
     */
    private AdStrategy adController;

    public CommonScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }

    @Override
    public boolean loadAd(boolean force) {
        AdSceneItem adSceneItem = AdSceneRegistry.getInstance().getItem(entrance.getId());
        if (adSceneItem == null) {
            return false;
        }
        adController = getAdModule().getStrategyFactory().getAdStrategy(entrance);
        if (!force) {
            if (!adController.shouldShow(adSceneItem)) {
                return false;
            }
        }
        return requestAd(adSceneItem);
    }

    @Override
    public CommonNativeAdCardView createCardView() {
        return new CommonCardView(application);
    }

    @Override
    public View getView() {
        View view = super.getView();
        if (view instanceof CommonCardView) {
            if (!AdPlatformUtils.isFb(loadedAd)) {
                View conView = view.findViewById(R.id.conner_layout);
                if (conView != null) {
                    conView.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    @Override
    public void onLoaded(AdSource from) {
        // The receiver identifies the scene by the entrance name in obj and the event by what.
        Message m = Message.obtain();
        m.obj = entrance.getName();
        m.what = R.id.msg_ad_common_scene_loaded;
        application.sendMessage(m);
    }

    @Override
    public void onClicked(AdSource from) {
        super.onClicked(from);
        if (adController != null) {
            adController.recordShow();
        }
    }

    /**
     * A dismissal leaves the scene as it is, with no reset.
     */
    @Override
    public void onDismissed(AdSource from) {
    }
}
