// Stand-in for the "am" network's banner ad.
package expert;

import android.content.Context;

public class AmBannerAd extends BannerAd {

    public AmBannerAd(Context context, long placeId) {
        super(context, "am", placeId);
    }
}
