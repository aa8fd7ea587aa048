/*
 * Loads an interstitial-slot ad for its entrance and shows it as soon as it arrives. loadAd looks
 * up the scene item, stores it with its place id and the entrance's strategy, and requests the ad
 * unless the strategy declines. onLoaded then calls showInterstitial, which shows the interstitial
 * kinds directly and hands banner and native ads to the full-screen host activities. Those
 * activities read the ad back through getLoadedAd and report shows, clicks and dismissals here,
 * where a dismissal resets the scene.
 */
package com.tools.ad.adscene.inner;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdReportScene;
import com.tools.ad.adscene.InterstitialOfBannerActivity;
import com.tools.ad.adscene.InterstitialOfNativeActivity;

import expert.AdEntranceType;
import expert.AdException;
import expert.AdSceneItem;
import expert.AdSceneRegistry;
import expert.AdSource;
import expert.AdStrategy;
import expert.AmBannerAd;
import expert.AmNewBannerAd;
import expert.InterstitialKindFive;
import expert.InterstitialKindFour;
import expert.InterstitialKindOne;
import expert.InterstitialKindSeven;
import expert.InterstitialKindSix;
import expert.InterstitialKindThree;
import expert.InterstitialKindTwo;
import expert.NativeAd;
import expert.NewNativeAd;
import expert.R;

public class CommonInterstitialActivityScene extends AdReportScene {
    protected AdSceneItem sceneItem;
    /**
     * Set by loadAd and null before the first call, which is why the click and show callbacks
     * check it.
     */
    protected AdStrategy adController;

    /**
     * Copied from the scene item in loadAd and not cleared by reset, so a host activity receives
     * the place id of the last item loaded.
     */
    protected int placeId;

    public CommonInterstitialActivityScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }

    @Override
    public void onDismissed(AdSource from) {
        // Every dismissal resets the scene, including the one a host activity reports when its
        // close control is used.
        reset();
    }

    @Override
    public void onLoaded(AdSource from) {
        showInterstitial();
    }

    @Override
    public void onClicked(AdSource from) {
        // A click also counts as a show on the strategy, the same count that onShown adds.
        super.onClicked(from);
        if (adController != null) {
            adController.recordShow();
        }
    }

    /**
     * The banner host reports its display here, and it counts as a show on the strategy as the
     * native host's clicks do in onClicked.
     */
    @Override
    public void onShown(AdSource from) {
        super.onShown(from);
        if (adController != null) {
            adController.recordShow();
        }
    }

    @Override
    public void reset() {
        super.reset();
        sceneItem = null;
    }

    @Override
    public boolean loadAd(boolean force) {
        AdSceneItem adSceneItem = AdSceneRegistry.getInstance().getItem(entrance.getId());
        if (adSceneItem == null) {
            return false;
        }
        sceneItem = adSceneItem;
        placeId = (int)adSceneItem.getPlaceId();
        adController = getAdModule().getStrategyFactory().getAdStrategy(entrance);
        // force skips only the strategy's shouldShow check; a missing scene item still returns
        // false before any request.
        if (!force) {
            if (!adController.shouldShow(adSceneItem)) {
                return false;
            }
        }
        return requestAd(adSceneItem);
    }

    /**
     * Returns false when loadedAd matches none of the types, which includes a null ad because
     * instanceof is false for null. Every match returns true, even if the show then throws.
     */
    public boolean showInterstitial() {
        if (loadedAd instanceof InterstitialKindOne) {
            runKindOne();
        } else if (loadedAd instanceof InterstitialKindTwo) {
            runKindTwo();
        } else if (loadedAd instanceof InterstitialKindThree) {
            runKindThree();
        } else if (loadedAd instanceof AmBannerAd) {   // AM_BANNER
            openBannerActivity();
        } else if (loadedAd instanceof AmNewBannerAd) {
            openNewBannerActivity();
        } else if (loadedAd instanceof NewNativeAd) {
            openNewNativeActivity();
        } else if (loadedAd instanceof NativeAd) {
            openNativeActivity();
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

    private void openBannerActivity() {
        InterstitialOfBannerActivity.start(application, entrance.getName(), placeId);
    }

    private void openNewBannerActivity() {
        InterstitialOfBannerActivity.start(application, entrance.getName(), placeId);
    }

    private void openNativeActivity() {
        InterstitialOfNativeActivity.start(application, entrance.getName(), placeId);
    }

    private void openNewNativeActivity() {
        InterstitialOfNativeActivity.start(application, entrance.getName(), placeId);
    }

    /**
     * An AdException from show is only printed, and no failure callback follows.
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

    @Override
    public int getCardLayout() {
        return R.layout.full_screen_mp_card_layout;
    }

    @Override
    public int getVideoCardLayout() {
        return R.layout.full_screen_mp_video_ad_card_layout;
    }

    @Override
    public CommonNativeAdCardView createCardView() {
        return null;
    }

}
