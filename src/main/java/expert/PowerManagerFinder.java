/*
 * Looks up an installed activity that answers a specific power-manager action and belongs to one
 * of two listed packages, returning null when none does.
 */
package expert;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PowerManagerFinder {

    /**
     * Searched in this order, so the first package wins when both are installed.
     */
    private static final String[] POWER_MANAGER_PACKAGES = { "com.dianxinos.dxbs.paid",
            "com.dianxinos.dxbs", };

    public static ResolveInfo findPowerManager(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction("com.dianxinos.powermanager.MAINACTIVITY");
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if (activities == null) {
            return null;
        }

        // The package list drives the outer loop, so preference follows it rather than the
        // resolver's order.
        for (String packageName : POWER_MANAGER_PACKAGES) {
            for (ResolveInfo rinfo : activities) {
                ActivityInfo ai = rinfo.activityInfo;
                if (ai.packageName != null && ai.packageName.equals(packageName)) {
                    return rinfo;
                }
            }
        }

        return null;
    }

}
