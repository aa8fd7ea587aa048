// Stand-in for the ad networks' request API (the SDKs are not served here). A request names the
// place and the kind of ad the place's settings name; the answer comes later on the main thread:
// a new ad of that kind, or an AdException (NO_FILL) for a place it has no ad for.
package expert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {

    public interface Callback {
        void onAdLoaded(BaseAd ad);

        void onAdError(AdException e);
    }

    public static void load(final Context context, final long placeId, final String kind, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BaseAd ad = create(context, placeId, kind);
                if (ad == null) {
                    callback.onAdError(new AdException(AdException.NO_FILL, "no ad for place " + placeId));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    private static BaseAd create(Context context, long placeId, String kind) {
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case "am_banner": return new AmBannerAd(context, placeId);
            case "am_new_banner": return new AmNewBannerAd(context, placeId);
            case "am_native": return new NativeAd("am", placeId);
            case "am_new_native": return new NewNativeAd("am_new", placeId);
            case "fb_native": return new NativeAd("fb", placeId);
            case "mp_native": return new NativeAd("mp", placeId);
            case "da_native": return new NativeAd("dap", placeId);
            case "interstitial_one": return new InterstitialKindOne(placeId);
            case "interstitial_two": return new InterstitialKindTwo(placeId);
            case "interstitial_three": return new InterstitialKindThree(placeId);
            case "interstitial_four": return new InterstitialKindFour(placeId);
            case "interstitial_five": return new InterstitialKindFive(placeId);
            case "interstitial_six": return new InterstitialKindSix(placeId);
            case "interstitial_seven": return new InterstitialKindSeven(placeId);
            default: return null;
        }
    }
}
