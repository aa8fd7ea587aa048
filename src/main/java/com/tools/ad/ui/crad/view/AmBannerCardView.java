package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import expert.R;

/**
 * Every constructor inflates the layout, whose am_ad_container addAdView fills.
 */
public class AmBannerCardView extends LinearLayout {
    public AmBannerCardView(Context context) {
        super(context);
        initView(context);
    }

    public AmBannerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AmBannerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ad_am_banner_card_layout, null);
        // Clearing first keeps exactly one inflated child if initView runs again.
        removeAllViews();
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces whatever the container holds, so at most one ad view is shown.
     */
    public void addAdView(View view) {
        RelativeLayout amAdContainer = (RelativeLayout) findViewById(R.id.am_ad_container);
        amAdContainer.removeAllViews();
        amAdContainer.addView(view);
    }
}
