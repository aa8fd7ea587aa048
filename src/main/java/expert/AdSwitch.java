/*
 * Reads key_ad_switch from the private ad_config_pref file. The default is true when the key was
 * never written.
 */
package expert;

import android.content.Context;

/**
 * The global ad switch, kept in the ad config preferences; ads are on unless it was turned off.
 */
public class AdSwitch {

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("ad_config_pref", Context.MODE_PRIVATE)
                .getBoolean("key_ad_switch", true);
    }
}
