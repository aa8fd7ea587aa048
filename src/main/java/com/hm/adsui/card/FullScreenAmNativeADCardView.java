/*
 * Takes the full-screen layout and close button unchanged; only its type differs from its parent.
 */
package com.hm.adsui.card;

import android.content.Context;

/**
 * The full-screen card of the "am" networks' native ads.
 */
public class FullScreenAmNativeADCardView extends FullScreenNativeAdCardView {

    public FullScreenAmNativeADCardView(Context context) {
        super(context);
    }
}
