// Stand-in for the "am_new" network's banner ad.
package expert;

import android.content.Context;

public class AmNewBannerAd extends BannerAd {

    public AmNewBannerAd(Context context, long placeId) {
        super(context, "am_new", placeId);
    }
}
