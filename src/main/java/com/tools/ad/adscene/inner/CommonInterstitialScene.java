/*
 * Loads an interstitial-slot ad for its entrance and shows it as soon as it is loaded. It works
 * like the activity-based scene in this package, except that banner and native ads are shown in
 * dialogs the scene owns. loadAd stores the scene item and the entrance's strategy before
 * requesting, and showInterstitial uses the stored item when it builds a dialog. Dialog callbacks
 * feed onClicked and onDismissed, which report through AdReportScene, count clicks as shows on the
 * strategy and reset the scene on dismissal. onShown releases the dialog that matches the reported
 * source.
 */
package com.tools.ad.adscene.inner;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdReportScene;

import expert.AdDialogListener;
import expert.AdEntranceType;
import expert.AdEnvironment;
import expert.AdException;
import expert.AdPlatformUtils;
import expert.AdSceneItem;
import expert.AdSceneRegistry;
import expert.AdSource;
import expert.AdStrategy;
import expert.AmBannerAd;
import expert.AmNewBannerAd;
import expert.AnalyticsEvents;
import expert.BannerAdDialog;
import expert.InterstitialKindFive;
import expert.InterstitialKindFour;
import expert.InterstitialKindOne;
import expert.InterstitialKindSeven;
import expert.InterstitialKindSix;
import expert.InterstitialKindThree;
import expert.InterstitialKindTwo;
import expert.NativeAd;
import expert.NativeAdDialog;
import expert.NewNativeAd;
import expert.R;
import expert.WeightedAdScene;

public class CommonInterstitialScene extends AdReportScene {
    /**
     * Set by loadAd and passed to the dialogs when they show; cleared by reset.
     */
    protected AdSceneItem sceneItem;
    /**
     * Null until the first loadAd, so the click callback checks it before counting.
     */
    protected AdStrategy adController;

    /**
     * Each dialog field holds the dialog of the current show. onShown releases and drops it for
     * its sources, and reset drops it without a release.
     */
    protected NativeAdDialog nativeAdDialog;
    protected BannerAdDialog bannerAdDialog;

    public CommonInterstitialScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }

    @Override
    public void onDismissed(AdSource from) {
        // Every dismissal resets the scene, whether it comes from a banner dialog or through
        // reportNativeClosed.
        reset();
    }

    @Override
    public void onLoaded(AdSource from) {
        // A loaded ad is shown at once, and the return value of showInterstitial is ignored here.
        showInterstitial();
    }

    @Override
    public void onClicked(AdSource from) {
        super.onClicked(from);
        if (adController != null) {
            // A click counts as a show on the strategy once loadAd has set one.
            adController.recordShow();
        }
    }

    @Override
    public void onShown(AdSource from) {
        super.onShown(from);
        // Native sources release the native dialog, and banner sources release the banner dialog.
        // Any other source leaves both fields alone.
        switch (from) {
            case DA_NATIVE:
            case FB_NATIVE:
            case AM_NATIVE:
            case MP_NATIVE:
            case AM_NEW_NATIVE:
                if (nativeAdDialog != null) {
                    nativeAdDialog.release();
                    nativeAdDialog = null;
                }
                break;
            case AM_BANNER:
            case AM_NEW_BANNER:
                if (bannerAdDialog != null) {
                    bannerAdDialog.release();
                    bannerAdDialog = null;
                }
                break;
        }
    }

    @Override
    public void reset() {
        super.reset();

        // Only the references are dropped here; release runs only in onShown.
        bannerAdDialog = null;
        nativeAdDialog = null;
        sceneItem = null;
    }

    @Override
    public boolean loadAd(boolean force) {
        // The scene item is keyed by the entrance id. Without one, nothing is stored and no
        // request is made.
        AdSceneItem adSceneItem = AdSceneRegistry.getInstance().getItem(entrance.getId());
        if (adSceneItem == null) {
            return false;
        }
        sceneItem = adSceneItem;
        adController = getAdModule().getStrategyFactory().getAdStrategy(entrance);
        // force skips only the shouldShow check; a missing scene item has already returned false.
        if (!force) {
            if (!adController.shouldShow(adSceneItem)) {
                return false;
            }
        }
        return requestAd(adSceneItem);
    }

    /**
     * The tests run in order, so a loadedAd that is a NewNativeAd takes the showNewNativeAd path
     * even if it is also a NativeAd. A null or unmatched ad returns false, and every match returns
     * true even if showing then fails.
     */
    public boolean showInterstitial() {
        if (loadedAd instanceof InterstitialKindOne) {
            runKindOne();
        } else if (loadedAd instanceof InterstitialKindTwo) {
            runKindTwo();
        } else if (loadedAd instanceof InterstitialKindThree) {
            runKindThree();
        } else if (loadedAd instanceof AmBannerAd) {
            showBannerAd();
        }else if (loadedAd instanceof AmNewBannerAd) {
            showNewBannerAd();
        } else if (loadedAd instanceof NewNativeAd) {
            showNewNativeAd();
        } else if (loadedAd instanceof NativeAd) {
            showNativeAd();
        } else if (loadedAd instanceof InterstitialKindFour) {
            runKindFour();
        } else if (loadedAd instanceof InterstitialKindFive) {
            runKindFive();
        } else if (loadedAd instanceof InterstitialKindSix) {
            runKindSix();
        } else if (loadedAd instanceof InterstitialKindSeven) {
            runKindSeven();
        } else {
            return false;
        }

        return true;
    }

    /**
     * Reports a click of the native dialog through onClicked, the callback that records a click in
     * AdReportScene and counts a show on the strategy. The source mapping matches the native host
     * activity.
     */
    private void reportNativeClicked() {
        if(AdPlatformUtils.isFb(loadedAd)){
            onClicked(AdSource.FB_NATIVE);
        }else if(AdPlatformUtils.isAm(loadedAd)){
            if("am".equals(loadedAd.getPlatform())){
                onClicked(AdSource.AM_NATIVE);
            }else {
                onClicked(AdSource.AM_NEW_NATIVE);
            }
        }else if(AdPlatformUtils.isMp(loadedAd)){
            onClicked(AdSource.MP_NATIVE);
        }else {
            onClicked(AdSource.DA_NATIVE);
        }
    }

    /**
     * onDismissed runs first so that overrides, such as the closed message in
     * FuncInterstitialScene, still fire; reset follows.
     */
    private void reportNativeClosed() {
        if(AdPlatformUtils.isFb(loadedAd)){
            onDismissed(AdSource.FB_NATIVE);
        }else if(AdPlatformUtils.isAm(loadedAd)){
            if("am".equals(loadedAd.getPlatform())){
                onDismissed(AdSource.AM_NATIVE);
            }else {
                onDismissed(AdSource.AM_NEW_NATIVE);
            }
        }else if(AdPlatformUtils.isMp(loadedAd)){
            onDismissed(AdSource.MP_NATIVE);
        }else {
            onDismissed(AdSource.DA_NATIVE);
        }

        reset();
    }

    /**
     * A new dialog is built on every call, replacing any earlier reference.
     */
    private void showBannerAd() {
        if (bannerAdDialog != null) {
            bannerAdDialog = null;
        }

        // When the environment is not ready, a show failure is recorded under the entrance name
        // with code 10001, but the dialog is still built and shown.
        if(!AdEnvironment.isReady(application)) {
            AnalyticsEvents.recordShowFailed(application, entrance.getName(), AdSource.AM_BANNER, 10001);
        }

        try {
            bannerAdDialog = new BannerAdDialog(application);
            bannerAdDialog.setAutoClose(false);
            // Closing the dialog resets the scene through onDismissed. A click is recorded and
            // counts as a show on the strategy.
            bannerAdDialog.setAdListener(new AdDialogListener() {
                @Override
                public void onAdClosed(WeightedAdScene adScene) {
                    // 当广告弹层消失时
                    onDismissed(AdSource.AM_BANNER);
                }

                @Override
                public void onAdClicked(WeightedAdScene adScene) {
                    // 当广告被点击时回调
                    onClicked(AdSource.AM_BANNER);
                }
            });
            // Any exception while building or showing the dialog is only printed. bannerAdDialog
            // may then hold a dialog that was never shown.
            bannerAdDialog.showAd(sceneItem, (AmBannerAd)loadedAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showBannerAd, using AM_NEW_BANNER as the source for the failure record and the
     * callbacks, and AmNewBannerAd for the cast.
     */
    private void showNewBannerAd() {
        if (bannerAdDialog != null) {
            bannerAdDialog = null;
        }

        if(!AdEnvironment.isReady(application)) {
            AnalyticsEvents.recordShowFailed(application, entrance.getName(), AdSource.AM_NEW_BANNER, 10001);
        }

        try {
            bannerAdDialog = new BannerAdDialog(application);
            bannerAdDialog.setAutoClose(false);
            bannerAdDialog.setAdListener(new AdDialogListener() {
                @Override
                public void onAdClosed(WeightedAdScene adScene) {
                    // 当广告弹层消失时
                    onDismissed(AdSource.AM_NEW_BANNER);
                }

                @Override
                public void onAdClicked(WeightedAdScene adScene) {
                    // 当广告被点击时回调
                    onClicked(AdSource.AM_NEW_BANNER);
                }
            });
            bannerAdDialog.showAd(sceneItem, (AmNewBannerAd)loadedAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNativeAd() {
        if (nativeAdDialog != null) {
            nativeAdDialog = null;
        }

        if(!AdEnvironment.isReady(application)) {
            // The source defaults to DA_NATIVE. In this path every Am ad is recorded as AM_NATIVE,
            // without the platform check that showNewNativeAd uses.
            AdSource sceneType = AdSource.DA_NATIVE;
            if(AdPlatformUtils.isFb(loadedAd)){
                sceneType = AdSource.FB_NATIVE;
            }else if(AdPlatformUtils.isAm(loadedAd)){
                sceneType = AdSource.AM_NATIVE;
            }else if(AdPlatformUtils.isMp(loadedAd)){
                sceneType = AdSource.MP_NATIVE;
            }
            AnalyticsEvents.recordShowFailed(application, entrance.getName(), sceneType, 10001);
        }

        // Unlike the banner paths, there is no try block here, so an exception from the dialog
        // propagates out of showInterstitial to its caller.
        nativeAdDialog = new NativeAdDialog(application);
        nativeAdDialog.setAutoClose(false);
        nativeAdDialog.setAdListener(new AdDialogListener() {
            @Override
            public void onAdClosed(WeightedAdScene adScene) {
                // 当广告弹层消失时
                reportNativeClosed();
            }

            @Override
            public void onAdClicked(WeightedAdScene adScene) {
                // 当广告被点击时回调
                reportNativeClicked();
            }
        });
        // The dialog gets the sceneItem stored by loadAd. Its listener routes both callbacks
        // through reportNativeClosed and reportNativeClicked for the source mapping.
        nativeAdDialog.showAd(sceneItem, (NativeAd)loadedAd);
    }

    private void showNewNativeAd() {
        if (nativeAdDialog != null) {
            nativeAdDialog = null;
        }

        if(!AdEnvironment.isReady(application)) {
            AdSource sceneType = AdSource.DA_NATIVE;
            if(AdPlatformUtils.isFb(loadedAd)){
                sceneType = AdSource.FB_NATIVE;
            }else if(AdPlatformUtils.isAm(loadedAd)){
                // Am ads split on getPlatform(): exactly "am" gives AM_NATIVE, anything else
                // AM_NEW_NATIVE, the same rule reportNativeClicked and reportNativeClosed use.
                if("am".equals(loadedAd.getPlatform())){
                    sceneType = AdSource.AM_NATIVE;
                }else {
                    sceneType = AdSource.AM_NEW_NATIVE;
                }
            }else if(AdPlatformUtils.isMp(loadedAd)){
                sceneType = AdSource.MP_NATIVE;
            }
            AnalyticsEvents.recordShowFailed(application, entrance.getName(), sceneType, 10001);
        }

        // Same dialog setup as showNativeAd; only the cast to NewNativeAd differs.
        nativeAdDialog = new NativeAdDialog(application);
        nativeAdDialog.setAutoClose(false);
        nativeAdDialog.setAdListener(new AdDialogListener() {
            @Override
            public void onAdClosed(WeightedAdScene adScene) {
                // 当广告弹层消失时
                reportNativeClosed();
            }

            @Override
            public void onAdClicked(WeightedAdScene adScene) {
                // 当广告被点击时回调
                reportNativeClicked();
            }
        });
        nativeAdDialog.showAd(sceneItem, (NewNativeAd) loadedAd);
    }

    /**
     * Each runKind method casts loadedAd to its kind and shows it. An AdException is only printed
     * and reports no failure.
     */
    private void runKindOne() {
        try {
            ((InterstitialKindOne) loadedAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void runKindTwo() {
        try {
            ((InterstitialKindTwo) loadedAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void runKindThree() {
        try {
            ((InterstitialKindThree) loadedAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void runKindFour() {
        try {
            ((InterstitialKindFour) loadedAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void runKindFive() {
        try {
            ((InterstitialKindFive) loadedAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void runKindSix() {
        try {
            ((InterstitialKindSix) loadedAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void runKindSeven() {
        try {
            ((InterstitialKindSeven) loadedAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Card layouts for this scene's native ads, the same full-screen pair the activity-based scene
     * returns.
     */
    @Override
    public int getCardLayout() {
        return R.layout.full_screen_mp_card_layout;
    }

    @Override
    public int getVideoCardLayout() {
        return R.layout.full_screen_mp_video_ad_card_layout;
    }

    /**
     * This scene builds no card view.
     */
    @Override
    public CommonNativeAdCardView createCardView() {
        return null;
    }
}
