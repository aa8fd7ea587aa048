package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;

import expert.BitmapTransformation;
import expert.R;
import expert.RoundedCornerTransform;

/**
 * Landing card on the common layout. The cover keeps all four corners square, with no target size.
 */
public class LandingCardView extends SmallNativeAdCardView {
    public LandingCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_common_card_layout;
    }

    @Override
    public BitmapTransformation getCoverBitmapTransform() {
        RoundedCornerTransform roundTransform = new RoundedCornerTransform(context);
        roundTransform.setRoundTopLeft(false);
        roundTransform.setRoundTopRight(false);
        roundTransform.setRoundBottomLeft(false);
        roundTransform.setRoundBottomRight(false);
        return roundTransform;
    }
}
