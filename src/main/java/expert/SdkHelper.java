/*
 * Maps a package's install flag to an integer state, with defaults for info that is missing or
 * comes from older platforms.
 */
package expert;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Install state of a package as this platform tells it: 2 installed, 1 not installed for this user
 * (data kept), 0 on platforms without the install flag, -1 when the info has no application.
 */
public class SdkHelper {

    public static int getStatus(PackageInfo pi) {
        ApplicationInfo info = pi.applicationInfo;
        if (info == null) {
            return -1;
        }
        // FLAG_INSTALLED is only reported from JELLY_BEAN_MR1 on, so older platforms give 0 even
        // for installed apps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 0;
        }
        return (info.flags & ApplicationInfo.FLAG_INSTALLED) != 0 ? 2 : 1;
    }

    /**
     * The state assumed when a package's own cannot be read: installed where the platform flags
     * installs, else 0.
     */
    public static int getDefaultStatus() {
        // Matches what getStatus returns for an installed package on the same platform.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? 2 : 0;
    }
}
