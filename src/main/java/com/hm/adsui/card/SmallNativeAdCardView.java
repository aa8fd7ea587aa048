/*
 * Gives the common card its shared inline layout; subclasses change the card only by overriding
 * getLayoutId or the image transforms.
 */
package com.hm.adsui.card;

import android.content.Context;

import expert.R;

/**
 * A small inline native ad card, on the common card layout unless a subclass names another.
 */
public class SmallNativeAdCardView extends CommonNativeAdCardView {

    public SmallNativeAdCardView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_common_card_layout;
    }
}
