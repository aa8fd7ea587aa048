package com.tools.ad.adscene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import expert.AdEntranceType;
import expert.AdSource;
import expert.AmBannerAd;
import expert.AmNewBannerAd;
import expert.BannerAd;
import expert.R;

/**
 * Full-screen host for the banner the entrance's scene has already loaded; it never loads an ad
 * itself.
 */
public class InterstitialOfBannerActivity extends InterstitialActivity {
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, which cannot
     * start an activity without it.
     */
    public static void start(Context context, String entrance, int placeId) {
        Intent i = new Intent(context, InterstitialOfBannerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("entranceType", entrance);
        i.putExtra("placeId", placeId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_banner_to_interstitial);
        initView();
        showBanner();
    }

    private void showBanner() {
        final Intent intent = getIntent();
        if (intent != null) {

            String entrance = intent.getStringExtra("entranceType");
            // -49 is the missing-value sentinel: a launch without placeId closes at once, so
            // callers must always pass it.
            placeId = intent.getIntExtra("placeId", -49);
            if (placeId == -49) {
                close();
                return;
            }
            entranceType = AdEntranceType.fromName(entrance);
            // The ad is read back from the scene, not the intent. If the scene was reset before
            // this runs, loadedAd is null and the activity just closes.
            AdStrategyScene scene = (AdStrategyScene) entranceType.getScene();
            final BannerAd loadedAd = (BannerAd) scene.getLoadedAd();
            if (loadedAd == null) {
                close();
                return;
            }

            View close = findViewById(R.id.ad_banner_close_btn);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal is reported only for AmBannerAd and AmNewBannerAd, and the cast
                    // requires the entrance's scene to be a CommonInterstitialActivityScene.
                    if (loadedAd instanceof AmBannerAd) {
                        ((CommonInterstitialActivityScene) entranceType.getScene()).onDismissed(AdSource.AM_BANNER);
                    }else if (loadedAd instanceof AmNewBannerAd) {
                        ((CommonInterstitialActivityScene) entranceType.getScene()).onDismissed(AdSource.AM_NEW_BANNER);
                    }
                    close();
                }
            });
            final View root = findViewById(R.id.root);
            root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on the first call so the show is reported once per activity instance,
                    // not on every frame. Returning false cancels only that first draw pass.
                    root.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (loadedAd instanceof AmBannerAd) {
                        ((CommonInterstitialActivityScene) entranceType.getScene()).onShown(AdSource.AM_BANNER);
                    }else if (loadedAd instanceof AmNewBannerAd) {
                        ((CommonInterstitialActivityScene) entranceType.getScene()).onShown(AdSource.AM_NEW_BANNER);
                    }
                    return false;
                }
            });

            // A failure while adding the ad view is printed, and the activity closes rather than
            // stay open with an empty container.
            try {
                ViewGroup cont = (ViewGroup) findViewById(R.id.ad_banner_container);
                cont.removeAllViews();
                cont.addView(loadedAd.getAdView());
            } catch (Exception e) {
                e.printStackTrace();
                close();
            }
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
