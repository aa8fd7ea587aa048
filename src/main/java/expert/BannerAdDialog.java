/*
 * The constructor builds the overlay dialog once with the banner layout. showAd puts the ad's view
 * into the dialog's container, wires the banner click and the close button, and shows the dialog.
 * Both clicks report the scene item that was passed to showAd. release dismisses the dialog only
 * while it is showing.
 */
package expert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a banner ad with a close button as a dialog over other apps, so it can be shown from the
 * application context. A click on the banner and the close button go to the listener; with auto
 * close on, a click also closes the dialog.
 */
public class BannerAdDialog {
    private final Dialog dialog;
    private boolean autoClose;
    private AdDialogListener adListener;

    public BannerAdDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT
        // before it. Either type needs permission to draw over other apps.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setContentView(R.layout.ad_activity_banner_to_interstitial);
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setAdListener(AdDialogListener adListener) {
        this.adListener = adListener;
    }

    public void showAd(final AdSceneItem item, BannerAd ad) {
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.ad_banner_container);
        // Clears any earlier banner, so repeated showAd calls leave a single ad view in the
        // container.
        container.removeAllViews();
        container.addView(ad.getAdView());
        ad.getAdView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With auto close on, the dialog is dismissed before the listener runs, so the
                // listener finds it already closed.
                if (autoClose) {
                    release();
                }
                if (adListener != null) {
                    adListener.onAdClicked(item);
                }
            }
        });
        dialog.findViewById(R.id.ad_banner_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button always dismisses the dialog, whatever autoClose is set to, and
                // then reports onAdClosed.
                release();
                if (adListener != null) {
                    adListener.onAdClosed(item);
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the dialog without telling the listener.
     */
    public void release() {
        // The guard means that calling release twice, or before showAd, does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
