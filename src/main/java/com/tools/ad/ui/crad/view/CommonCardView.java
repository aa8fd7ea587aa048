package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;

import expert.BitmapTransformation;
import expert.IconBitmapTransform;
import expert.R;
import expert.RoundedCornerTransform;

/**
 * Small native card on the common layout with a square-cornered cover and the icon transform.
 */
public class CommonCardView extends SmallNativeAdCardView {
    public CommonCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_common_card_layout;
    }


    @Override
    public BitmapTransformation getCoverBitmapTransform() {
        // All four corners are switched off, so the cover keeps square corners. Each call returns
        // a new transform.
        RoundedCornerTransform roundTransform = new RoundedCornerTransform(context);
        roundTransform.setRoundTopLeft(false);
        roundTransform.setRoundTopRight(false);
        roundTransform.setRoundBottomLeft(false);
        roundTransform.setRoundBottomRight(false);
        return roundTransform;
    }

    @Override
    public BitmapTransformation getIconBitmapTransform() {
        return new IconBitmapTransform(context);
    }
}
