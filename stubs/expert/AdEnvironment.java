// Stand-in for the ad SDK's environment check: its ad windows go over other apps, so the
// environment is ready when the app may draw overlays.
package expert;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class AdEnvironment {

    public static boolean isReady(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
