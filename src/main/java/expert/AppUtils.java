/*
 * Each getter reads one key from the private app_utils preferences and returns a default when the
 * key is absent. The setter writes through apply, which saves the change in the background.
 */
package expert;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app-wide settings, kept in the private "app_utils" file.
 */
public class AppUtils {

    /**
     * Package-private so that AppTimer uses the same preferences file.
     */
    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_utils", Context.MODE_PRIVATE);
    }

    /**
     * The smallest battery scale to trust; 100 until a larger one has been seen.
     */
    public static int getMinScale(Context context) {
        return getPreferences(context).getInt("min_scale", 100);
    }

    public static void setMinScale(Context context, int minScale) {
        getPreferences(context).edit().putInt("min_scale", minScale).apply();
    }

    /**
     * Returns false until the key has been written.
     */
    public static boolean isForceEnglish(Context context) {
        return getPreferences(context).getBoolean("force_english", false);
    }
}
