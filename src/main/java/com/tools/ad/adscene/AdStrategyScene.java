/*
 * Takes one ad request through the networks. requestAd records the item and fires the request
 * hooks. It then gives AdLoader a callback that either stores the ad and fires the fill hooks, or
 * fires the error hooks. getView turns the stored ad into a view: a native ad is bound into the
 * card from createCardView, with its clicks and closes wired back to the hooks, and a banner is
 * wrapped.
 */
package com.tools.ad.adscene;

import android.view.View;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;
import com.tools.ad.ui.crad.view.AmBannerCardView;

import expert.AdEntranceType;
import expert.AdException;
import expert.AdLoader;
import expert.AdPlatformUtils;
import expert.AdSceneItem;
import expert.AdSource;
import expert.BannerAd;
import expert.BaseAd;
import expert.NativeAd;
import expert.NativeAdEventListener;
import expert.WeightedAdScene;
import expert.WeightedSceneSelector;

/**
 * A scene whose ad is requested from the ad networks for one place of the ad-scene settings. The
 * request reports through onRequested and onEntranceRequested, its answer through onFilled and
 * onLoaded or onError and onFailed; the subclasses show the loaded ad.
 */
public abstract class AdStrategyScene extends AdScene {
    /**
     * Written by the loader's callback and read by getView. It is set only on success, so after a
     * failed request it still holds any earlier ad.
     */
    protected BaseAd loadedAd;
    private AdSceneItem requestedItem;

    public AdStrategyScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }

    protected ADModule getAdModule() {
        return (ADModule) application.getModule("ad_module");
    }

    /**
     * Asks the networks for the kind of ad the item names; the answer comes later.
     */
    protected boolean requestAd(AdSceneItem item) {
        // The item is kept for getView, which hands it to the card, so clicks report the item that
        // requested the ad.
        requestedItem = item;
        final AdSource source = item.getAdSource();
        onRequested(source);
        onEntranceRequested();
        // A second call before the first answer replaces requestedItem, and whichever answer
        // arrives last becomes loadedAd.
        AdLoader.load(application, item.getPlaceId(), item.getAdKind(), new AdLoader.Callback() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                loadedAd = ad;
                onFilled(source);
                onLoaded(source);
            }

            @Override
            public void onAdError(AdException e) {
                onError(source, e.getCode());
                onFailed();
            }
        });
        // Always returns true, whatever the outcome; success or failure is reported only through
        // the hooks.
        return true;
    }

    public BaseAd getLoadedAd() {
        return loadedAd;
    }

    /**
     * For an entrance with an id array, the place picked from it by weight (0 when the settings
     * name none); AdEntranceType.getScene takes it as the entrance's id.
     */
    @Override
    public int getPlaceId() {
        // Makes a new weighted pick on every call, so two calls may return different places; an
        // entrance without ids gives 0.
        AdSceneItem item = entrance.getIds() == null ? null : WeightedSceneSelector.selectScene(entrance.getIds());
        return item == null ? 0 : (int) item.getPlaceId();
    }

    public String getStatName() {
        return entrance.getName();
    }

    /**
     * A native ad bound into the scene's card, a banner in an AmBannerCardView; null before an ad
     * has loaded. The card's clicks and closes go to onClicked and onDismissed.
     */
    @Override
    public View getView() {
        // The card is built and bound anew on each call, so calling getView twice gives two views
        // of one ad.
        if (loadedAd instanceof NativeAd) {
            CommonNativeAdCardView card = createCardView();
            if (card == null) {
                return null;
            }
            try {
                card.bindAd(requestedItem, (NativeAd) loadedAd);
            } catch (AdException e) {
                e.printStackTrace();
                return null;
            }
            // The source is fixed when the view is made, so both hooks report the network of the
            // ad that was bound.
            final AdSource source = nativeSource();
            card.setEventListener(new NativeAdEventListener() {
                @Override
                public void onAdError(WeightedAdScene adScene, int errorCode) {
                }

                @Override
                public void onAdClosed(WeightedAdScene adScene) {
                    onDismissed(source);
                }

                @Override
                public void onAdClicked(WeightedAdScene adScene) {
                    onClicked(source);
                }
            });
            return card;
        } else if (loadedAd instanceof BannerAd) {
            AmBannerCardView card = new AmBannerCardView(application);
            card.addAdView(((BannerAd) loadedAd).getAdView());
            return card;
        }
        return null;
    }

    /**
     * The checks run in order and the first match wins; an ad that matches none is reported as
     * DA_NATIVE. Within the am family, a platform of exactly "am" gives AM_NATIVE, and any other
     * platform gives AM_NEW_NATIVE.
     */
    private AdSource nativeSource() {
        if (AdPlatformUtils.isFb(loadedAd)) {
            return AdSource.FB_NATIVE;
        } else if (AdPlatformUtils.isAm(loadedAd)) {
            return "am".equals(loadedAd.getPlatform()) ? AdSource.AM_NATIVE : AdSource.AM_NEW_NATIVE;
        } else if (AdPlatformUtils.isMp(loadedAd)) {
            return AdSource.MP_NATIVE;
        }
        return AdSource.DA_NATIVE;
    }

    /**
     * Drops the loaded ad.
     */
    @Override
    public void reset() {
        // This does not cancel a request; an answer still in flight can set loadedAd again
        // afterwards.
        loadedAd = null;
        requestedItem = null;
    }

    public int getCardLayout() {
        return 0;
    }

    public int getVideoCardLayout() {
        return 0;
    }

    public abstract CommonNativeAdCardView createCardView();

    protected void onLoaded(AdSource from) {
    }

    protected void onShown(AdSource from) {
    }

    protected void onClicked(AdSource from) {
    }

    protected void onRequested(AdSource from) {
    }

    protected void onFilled(AdSource from) {
    }

    protected void onDismissed(AdSource from) {
    }

    protected void onError(AdSource from, int errorCode) {
    }

    protected void onFailed() {
    }

    protected void onEntranceRequested() {
    }
}
