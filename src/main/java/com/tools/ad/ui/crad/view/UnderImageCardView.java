package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;

import expert.R;

/**
 * Only the layout changes. The cover and icon transforms come from the base class.
 */
public class UnderImageCardView extends SmallNativeAdCardView {
    public UnderImageCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_under_image_card_layout;
    }
}
