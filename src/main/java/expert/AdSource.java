/*
 * Each constant carries a lowercase name. ofKind returns the first constant, in declaration order,
 * whose name is a prefix of the kind, and it skips ALL.
 */
package expert;

/**
 * Where a scene's ad comes from: the native and banner kinds of each network, the full-screen
 * kinds, and ALL for reports of the entrance alone. getName() goes into the analytics labels.
 */
public enum AdSource {
    DA_NATIVE("da_native"),
    FB_NATIVE("fb_native"),
    AM_NATIVE("am_native"),
    MP_NATIVE("mp_native"),
    AM_NEW_NATIVE("am_new_native"),
    AM_BANNER("am_banner"),
    AM_NEW_BANNER("am_new_banner"),
    INTERSTITIAL("interstitial"),
    ALL("all");

    private final String name;

    AdSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The source of an ad kind named in the ad-scene settings ("interstitial_two" is
     * INTERSTITIAL); DA_NATIVE, the source of the scenes' other ads, for a kind no source names.
     */
    public static AdSource ofKind(String kind) {
        for (AdSource source : values()) {
            // This is a prefix match, so "am_banner_x" gives AM_BANNER. A null kind matches
            // nothing and falls through to DA_NATIVE.
            if (kind != null && source != ALL && kind.startsWith(source.name)) {
                return source;
            }
        }
        return DA_NATIVE;
    }
}
