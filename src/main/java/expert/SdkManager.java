/*
 * Static entry point that delegates to one shared SdkCore. activate passes the application
 * context, not the caller's context.
 */
package expert;

import android.content.Context;

public final class SdkManager {

    private static SdkCore core = new SdkCore();

    public static String getVersion() {
        return core.getVersion();
    }

    public static boolean activate(final String version, final Context context) {
        return core.activate(version, context.getApplicationContext());
    }

    public static boolean isActivated() {
        return core.isActivated();
    }
}
