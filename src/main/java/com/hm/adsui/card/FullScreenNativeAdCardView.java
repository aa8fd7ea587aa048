/*
 * Gives the common card the full-screen layout; bindAd wires the close button whenever that layout
 * contains ad_close.
 */
package com.hm.adsui.card;

import android.content.Context;

import expert.R;

/**
 * A full-screen native ad card with a close button.
 */
public class FullScreenNativeAdCardView extends CommonNativeAdCardView {

    public FullScreenNativeAdCardView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_screen_mp_card_layout;
    }
}
