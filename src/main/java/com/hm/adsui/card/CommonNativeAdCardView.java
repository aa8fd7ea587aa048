/*
 * Builds an ad card whose layout a subclass chooses. The constructor inflates that layout at once.
 * bindAd later fills whichever title, body, call-to-action, icon, cover and close views the layout
 * contains, and skips the ones it lacks. Both click listeners read the eventListener field when a
 * click happens, not when the ad is bound, so setEventListener may be called after bindAd, as
 * AdStrategyScene.getView does. The bound item is kept in a field and passed to every click or
 * close callback.
 */
package com.hm.adsui.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import expert.AdException;
import expert.AdSceneItem;
import expert.BitmapTransformation;
import expert.NativeAd;
import expert.NativeAdEventListener;
import expert.R;

/**
 * A card that shows one native ad: it inflates getLayoutId() and binds the ad's title, text,
 * icon, cover and call to action into the views of those ids the layout has, the icon and cover
 * through their transforms. A click on the card or its call to action and its close button go to
 * the event listener.
 */
public abstract class CommonNativeAdCardView extends FrameLayout {
    protected Context context;
    private NativeAdEventListener eventListener;
    private AdSceneItem adSceneItem;

    public CommonNativeAdCardView(Context context) {
        super(context);
        this.context = context;
        // getLayoutId is called here, from the superclass constructor, before any subclass field
        // is set, so overrides must return a constant and must not read instance state.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    /**
     * Null shows the cover as it is.
     */
    public BitmapTransformation getCoverBitmapTransform() {
        return null;
    }

    /**
     * Null shows the icon as it is.
     */
    public BitmapTransformation getIconBitmapTransform() {
        return null;
    }

    public void setEventListener(NativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void bindAd(AdSceneItem item, NativeAd ad) throws AdException {
        adSceneItem = item;
        // The whole card is registered with the ad, not just one child view.
        ad.registerViewForInteraction(this);
        setText(R.id.ad_title, ad.getTitle());
        setText(R.id.ad_text, ad.getBody());
        setText(R.id.ad_call_to_action, ad.getCallToAction());
        setImage(R.id.ad_icon, ad.getIcon(), getIconBitmapTransform());
        setImage(R.id.ad_cover, ad.getCover(), getCoverBitmapTransform());
        // The card and the call-to-action view share this one listener, so both report the same
        // click.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onAdClicked(adSceneItem);
                }
            }
        };
        setOnClickListener(click);
        View callToAction = findViewById(R.id.ad_call_to_action);
        if (callToAction != null) {
            callToAction.setOnClickListener(click);
        }
        View close = findViewById(R.id.ad_close);
        if (close != null) {
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onAdClosed(adSceneItem);
                    }
                }
            });
        }
    }

    /**
     * Any text view may be missing from a layout, and a missing id is skipped silently. The cast
     * assumes that a view with this id is a TextView.
     */
    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Nothing changes when the view is missing or the ad has no bitmap, so an earlier image stays
     * in place. The transform gets the bitmap's own size as its target; for example, a 120x80 icon
     * is transformed at 120x80.
     */
    private void setImage(int id, Bitmap bitmap, BitmapTransformation transform) {
        ImageView view = (ImageView) findViewById(id);
        if (view != null && bitmap != null) {
            view.setImageBitmap(transform == null ? bitmap
                    : transform.transform(bitmap, bitmap.getWidth(), bitmap.getHeight()));
        }
    }
}
