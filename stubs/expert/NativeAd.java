// Stand-in for a native ad of the ad networks: the parts a card shows (title, text, icon, cover
// and call to action), made by AdLoader for the place it was asked for.
package expert;

import android.graphics.Bitmap;
import android.graphics.Color;

public class NativeAd extends BaseAd {

    private final String title;
    private final String body;
    private final Bitmap icon;
    private final Bitmap cover;

    public NativeAd(String platform, long placeId) {
        super(platform, placeId);
        title = platform + " ad " + placeId;
        body = "Sponsored by " + platform;
        icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(33, 150, 243));
        cover = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.rgb(255, 193, 7));
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getCover() {
        return cover;
    }

    public String getCallToAction() {
        return "Open";
    }

    /**
     * The networks count impressions and clicks on the view an ad is bound to; an expired ad can
     * no longer be bound.
     */
    public void registerViewForInteraction(android.view.View view) throws AdException {
        if (isExpired()) {
            throw new AdException(AdException.EXPIRED, "ad of place " + getPlaceId() + " expired");
        }
    }
}
