package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;

import expert.BitmapTransformation;
import expert.R;
import expert.RoundedCornerTransform;

/**
 * Uses the app-unlock layout instead of the common one. The cover keeps all four corners square.
 */
public class FloatCardView extends SmallNativeAdCardView {
    public FloatCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_app_unlock_card_layout;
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
