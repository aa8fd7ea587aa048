// Stand-in for a banner ad of the ad networks: its view is a plain banner made for the place.
package expert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class BannerAd extends BaseAd {

    private final TextView adView;

    protected BannerAd(Context context, String platform, long placeId) {
        super(platform, placeId);
        adView = new TextView(context);
        adView.setText(platform + " banner " + placeId);
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(63, 81, 181));
        adView.setMinHeight(150);
    }

    public View getAdView() {
        return adView;
    }
}
