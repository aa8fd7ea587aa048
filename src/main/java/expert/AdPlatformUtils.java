/*
 * Each check returns false for a null ad or a null platform.
 */
package expert;

/**
 * Tells an ad's network from its platform: "fb", "mp", and "am" or a newer "am_" platform.
 */
public class AdPlatformUtils {

    public static boolean isFb(BaseAd ad) {
        // Compares the literal against the platform, so a null platform gives false instead of
        // throwing.
        return ad != null && "fb".equals(ad.getPlatform());
    }

    public static boolean isAm(BaseAd ad) {
        // This is a prefix match, so "am" and any platform that starts with it, such as "am_new",
        // count as AdMob.
        return ad != null && ad.getPlatform() != null && ad.getPlatform().startsWith("am");
    }

    public static boolean isMp(BaseAd ad) {
        return ad != null && "mp".equals(ad.getPlatform());
    }
}
