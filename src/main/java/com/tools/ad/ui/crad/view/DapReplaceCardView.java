package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;

import expert.BitmapTransformation;
import expert.DisplayUtils;
import expert.R;
import expert.RoundedCornerTransform;

/**
 * Same layout as the common card, but the cover is sized to a fixed box.
 */
public class DapReplaceCardView extends SmallNativeAdCardView {
    public DapReplaceCardView(@NonNull Context context) {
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

        // The box is 167 dp tall and screen width minus 10 dp wide. For example, at 3 px per dp on
        // a 1080 px screen it is 1050 x 501 px.
        roundTransform.setTargetHeight(DisplayUtils.dpToPx(context, 167.0F));
        roundTransform.setTargetWidth(DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 10.0F));
        return roundTransform;
    }
}
