/*
 * Creates one untitled overlay dialog per instance and, on each showAd call, fills it with a fresh
 * full-screen card. An inline listener dismisses the dialog on close, or on click when autoClose
 * is set, and only then passes the event on to adListener. release is the one place the dialog is
 * dismissed, and it may be called repeatedly.
 */
package expert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.adsui.card.FullScreenNativeAdCardView;

/**
 * Shows a native ad in its full-screen card as a dialog over other apps, so it can be shown from
 * the application context. Clicks and the card's close go to the listener; with auto close on, a
 * click also closes the dialog.
 */
public class NativeAdDialog {
    private final Dialog dialog;
    private final Context context;
    private boolean autoClose;
    private AdDialogListener adListener;

    public NativeAdDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Requested before any content is set, because Android refuses window features once
        // content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY to draw over other apps; older
        // levels take TYPE_SYSTEM_ALERT.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setAdListener(AdDialogListener adListener) {
        this.adListener = adListener;
    }

    public void showAd(AdSceneItem item, NativeAd ad) {
        CommonNativeAdCardView card = new FullScreenNativeAdCardView(context);
        try {
            card.bindAd(item, ad);
        } catch (AdException e) {
            e.printStackTrace();
            // An ad that cannot be bound shows nothing, and the listener is not told.
            return;
        }
        card.setEventListener(new NativeAdEventListener() {
            @Override
            public void onAdError(WeightedAdScene adScene, int errorCode) {
            }

            @Override
            public void onAdClosed(WeightedAdScene adScene) {
                release();
                if (adListener != null) {
                    adListener.onAdClosed(adScene);
                }
            }

            @Override
            public void onAdClicked(WeightedAdScene adScene) {
                // Read at click time, so a later setAutoClose call applies to a card that is
                // already showing.
                if (autoClose) {
                    release();
                }
                if (adListener != null) {
                    adListener.onAdClicked(adScene);
                }
            }
        });
        dialog.setContentView(card);
        // Set after the content so that the window fills the screen rather than wrapping the card.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Dismisses the dialog without telling the listener.
     */
    public void release() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
