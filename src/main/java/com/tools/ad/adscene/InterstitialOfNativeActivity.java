/*
 * Shows a loaded native ad full screen on behalf of an ad scene. start launches the activity with
 * an entrance name and a place id. onCreate sets the layout, then showNative reads the ad back
 * from the entrance's scene, binds it to a card view picked by platform, and adds the card to the
 * container. Card callbacks map the ad's platform to an AdSource and report dismissals and clicks
 * to that scene. A dismissal, a bind failure, a missing ad or a missing place id finishes the
 * activity.
 */
package com.tools.ad.adscene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.adsui.card.FullScreenAmNativeADCardView;
import com.hm.adsui.card.FullScreenNativeAdCardView;

import expert.AdEntranceType;
import expert.AdException;
import expert.AdPlatformUtils;
import expert.AdSceneItem;
import expert.AdSceneRegistry;
import expert.AdSource;
import expert.BaseAd;
import expert.NativeAd;
import expert.NativeAdEventListener;
import expert.R;
import expert.WeightedAdScene;

public class InterstitialOfNativeActivity extends InterstitialActivity {
    public static void start(Context context, String entrance, int placeId) {
        Intent i = new Intent(context, InterstitialOfNativeActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context,
        // such as the application object the scenes pass in.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("entranceType", entrance);
        i.putExtra("placeId", placeId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_native_to_interstitial);
        initView();
        showNative();
    }

    private void showNative() {
        final Intent intent = getIntent();
        if (intent != null) {
            String entrance = intent.getStringExtra("entranceType");
            // -49 is the default when the extra is absent; an intent carrying it closes the
            // activity before any ad is read.
            placeId = intent.getIntExtra("placeId", -49);
            if (placeId == -49) {
                close();
                return;
            }
            entranceType = AdEntranceType.fromName(entrance);
            // The registry is keyed here by the place id from the intent, and the item is passed
            // to bindAd even if this lookup returns null.
            AdSceneItem adSceneItem = AdSceneRegistry.getInstance().getItem(placeId);
            final AdStrategyScene scene = (AdStrategyScene) entranceType.getScene();
            // The ad comes from the scene, not the intent. If the scene was reset before this
            // runs, there is nothing to show and the activity closes.
            BaseAd loadedAd = scene.getLoadedAd();
            if (loadedAd == null) {
                close();
                return;
            }
            CommonNativeAdCardView nativeAdCardView;
            if(AdPlatformUtils.isAm(loadedAd)){
                nativeAdCardView = new FullScreenAmNativeADCardView(this);
            }else {
                nativeAdCardView = new FullScreenNativeAdCardView(this);
            }

            // A bind failure is printed, and the activity closes without showing the card.
            try {
                nativeAdCardView.bindAd(adSceneItem, (NativeAd) loadedAd);
            } catch (AdException e) {
                e.printStackTrace();
                close();
                return;
            }

            // Sources map as follows: Fb to FB_NATIVE, Am with platform exactly "am" to AM_NATIVE,
            // any other Am to AM_NEW_NATIVE, Mp to MP_NATIVE, and everything else to DA_NATIVE.
            // Errors from the card are ignored.
            nativeAdCardView.setEventListener(new NativeAdEventListener() {
                @Override
                public void onAdError(WeightedAdScene adScene, int errorCode) {

                }

                @Override
                public void onAdClosed(WeightedAdScene adScene) {
                    if (AdPlatformUtils.isFb(loadedAd)) {
                        scene.onDismissed(AdSource.FB_NATIVE);
                    } else if (AdPlatformUtils.isAm(loadedAd)) {
                        if("am".equals(loadedAd.getPlatform())){
                            scene.onDismissed(AdSource.AM_NATIVE);
                        }else {
                            scene.onDismissed(AdSource.AM_NEW_NATIVE);
                        }
                    } else if (AdPlatformUtils.isMp(loadedAd)) {
                        scene.onDismissed(AdSource.MP_NATIVE);
                    } else {
                        scene.onDismissed(AdSource.DA_NATIVE);
                    }

                    close();
                }

                @Override
                public void onAdClicked(WeightedAdScene adScene) {
                    if (AdPlatformUtils.isFb(loadedAd)) {
                        scene.onClicked(AdSource.FB_NATIVE);
                    } else if (AdPlatformUtils.isAm(loadedAd)) {
                        if("am".equals(loadedAd.getPlatform())){
                            scene.onClicked(AdSource.AM_NATIVE);
                        }else {
                            scene.onClicked(AdSource.AM_NEW_NATIVE);
                        }
                    } else if (AdPlatformUtils.isMp(loadedAd)) {
                        scene.onClicked(AdSource.MP_NATIVE);
                    } else {
                        scene.onClicked(AdSource.DA_NATIVE);
                    }
                }

            });

            // Every key event that reaches the card, of any key and any action, closes the
            // activity and is consumed. This path reports no dismissal to the scene.
            nativeAdCardView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    InterstitialOfNativeActivity.this.close();
                    return true;
                }
            });

            ViewGroup cont = (ViewGroup) findViewById(R.id.ad_native_container);
            cont.removeAllViews();
            cont.addView(nativeAdCardView);
            // Focus lets the card receive key events, so the key listener above sees presses such
            // as back.
            nativeAdCardView.setFocusableInTouchMode(true);
            nativeAdCardView.requestFocus();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
