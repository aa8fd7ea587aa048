/*
 * Tracks whether any of the app's activities is in the foreground, and reads the name, icon and
 * APK size of installed packages. Tracking only works after registerActivityTracking has been
 * called with the Application. From then on the lifecycle callbacks keep a counter of resumed
 * activities, which hasResumedActivity reads.
 */
package expert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * App information acquisition tool class
 */
public class AppInfoUtils {

    /**
     * Goes up on resume and down on pause, so it is positive while a counted activity is in the
     * foreground.
     */
    private static AtomicInteger resumedActivities = new AtomicInteger(0);

    public static void registerActivityTracking(Context context) {
        // Nothing is registered for a context that is not an Application, or before API 14. Each
        // call that does register adds another callback, so the counter then moves by more than
        // one per event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {

                @Override
                public void onActivityResumed(Activity activity) {
                    // Activities whose class name contains "AppOuterActivity" are skipped on both
                    // resume and pause, so increments and decrements stay paired.
                    if (!activity.getComponentName().getClassName().contains("AppOuterActivity")) {
                        resumedActivities.incrementAndGet();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (!activity.getComponentName().getClassName().contains("AppOuterActivity")) {
                        resumedActivities.decrementAndGet();
                    }
                }
            });
        }
    }

    public static boolean hasResumedActivity() {
        // Always false before API 14, where no tracking is installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return resumedActivities.get() > 0;
        }
        return false;
    }

    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Stays null when the package is not installed; the exception is only printed.
        String applicationName = null;
        try {
            applicationName = String.valueOf(packageManager
                    .getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Drawable applicationIcon = null;
        try {
            applicationIcon = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationIcon;
    }

    public static long getAppApkSize(Context context, String packageName) {
        // Stays 0 for a missing package; File.length also gives 0 if the APK file cannot be found.
        long size = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            File file = new File(info.sourceDir);
            size = file.length();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return size;
    }
}
