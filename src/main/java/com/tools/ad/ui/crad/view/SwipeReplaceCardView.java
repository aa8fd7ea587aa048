package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;

import expert.BitmapTransformation;
import expert.DisplayUtils;
import expert.RoundedCornerTransform;

/**
 * No getLayoutId override, so the layout comes from SmallNativeAdCardView. Only the cover
 * transform changes.
 */
public class SwipeReplaceCardView extends SmallNativeAdCardView {
    public SwipeReplaceCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public BitmapTransformation getCoverBitmapTransform() {
        RoundedCornerTransform roundTransform = new RoundedCornerTransform(context);
        roundTransform.setRoundTopLeft(false);
        roundTransform.setRoundTopRight(false);
        roundTransform.setRoundBottomLeft(false);
        roundTransform.setRoundBottomRight(false);

        // 187 dp tall and screen width minus 40 dp wide. For example, at 3 px per dp on a 1080 px
        // screen it is 960 x 561 px.
        roundTransform.setTargetHeight(DisplayUtils.dpToPx(context, 187.0F));
        roundTransform.setTargetWidth(DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 40.0F));
        return roundTransform;
    }
}
