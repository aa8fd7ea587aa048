/*
 * Converts dp to pixels and reads the screen size and the status bar height from the system
 * resources and the default display.
 */
package expert;

import android.content.Context;
import android.util.DisplayMetrics;

import com.pelrotor.android.util.WindowUtils;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * Height of the status bar, where content below it starts; 0 when the system names none.
     */
    public static int getTopOffset(Context context) {
        // getIdentifier returns 0 when the platform resources have no such dimension, which is why
        // only a positive id is read.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowUtils.getWindowManager(context).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
