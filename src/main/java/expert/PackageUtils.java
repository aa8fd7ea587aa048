/*
 * Package helpers built on PackageManager, ActivityManager and the app's PackageRegistry,
 * SdkHelper and PackageLookup. Version data comes from the registry cache, installed checks come
 * from PackageManager, and archive details come from parsing an APK file. defaultStatus is read
 * once from SdkHelper when the class loads and is used as the fallback in isInstalledOk.
 */
package expert;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

// 关于包名相关的实用函数
public class PackageUtils {
  private static int defaultStatus = SdkHelper.getDefaultStatus();

  /**
   * Plain holder filled by getApkInfo; appName may be null.
   */
  public static class ApkInfo {
   public String packageName;
   public String versionName;
   public int versionCode;
   public String appName;
   public Drawable icon;
  }

  /**
   * 根据包名取得应用版本信息。
   */
  public static PackageInfo getPackageInfo(Context context, String packageName) {
    // Built from the PackageRegistry cache, not PackageManager, and only versionName and
    // versionCode are set. Returns null when the cache has no entry.
    PackageEntry cached = PackageRegistry.forContext(context).get(packageName);
    if (cached == null) {
      return null;
    }
    PackageInfo pi = new PackageInfo();
    pi.versionName = cached.getVersionName();
    pi.versionCode = cached.getVersionCode();
    return pi;
  }

  /**
   * 是否已被安装，通过属性判断失败则继续通过SDK的API进行判断。
   */
  public static boolean isInstalledOk(PackageInfo pi) {
    if (pi == null) {
      return false;
    } else {
      // A status of 2 or 0 counts as installed. A status of -1 counts as installed only when
      // defaultStatus is 2, and any other value counts as not installed.
      int pkgStatus = SdkHelper.getStatus(pi);
      if (pkgStatus == 2 || pkgStatus == 0) {
        return true;
      } else if (pkgStatus == -1) {
        return defaultStatus == 2;
      } else {
        return false;
      }
    }
  }

  /**
   * 删除用户常驻内存的进程。
   */
  public static void killBackgroundApp(Context context, String packageName) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    killProcess(activityManager, packageName);
  }

  @SuppressLint({"MissingPermission"})
  private static void killProcess(ActivityManager activityManager, String packageName) {
    // A null manager or an empty package name does nothing. Any Throwable from the call, including
    // a SecurityException, is swallowed.
    if (activityManager != null && !TextUtils.isEmpty(packageName)) {
      try {
        activityManager.killBackgroundProcesses(packageName);
      } catch (Throwable ex) {
      }
    }
  }

  public static ApkInfo getApkInfo(Context context, String apkPath) {
    PackageManager pm = context.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      // Flags 0 parses only the basic package fields. A parse failure or exception leaves
      // packageInfo null, and the method then returns null.
      packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    if (packageInfo == null) {
      return null;
    }

    ApplicationInfo appInfo = packageInfo.applicationInfo;
    // Point the archive's application info at the APK file so its label and icon can be loaded
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
      appInfo.sourceDir = apkPath;
      appInfo.publicSourceDir = apkPath;
    }

    ApkInfo apkInfo = new ApkInfo();
    apkInfo.packageName = packageInfo.packageName;
    apkInfo.versionName = packageInfo.versionName;
    apkInfo.versionCode = packageInfo.versionCode;
    // The label and icon load after sourceDir points at the APK, and the label goes through
    // StringParser.normalize.
    CharSequence appName = pm.getApplicationLabel(appInfo);
    if (appName != null) {
      apkInfo.appName = StringParser.normalize(appName.toString());
    } else {
      apkInfo.appName = null;
    }
    apkInfo.icon = pm.getApplicationIcon(appInfo);

    return apkInfo;
  }

  public static String getVersionName(Context context, String packageName) {
    PackageInfo packageInfo = getPackageInfo(context, packageName);
    // Returns the cached versionName, or null when the registry has no entry.
    return packageInfo == null ? null : packageInfo.versionName;
  }

  public static boolean isPackageInstalled(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    // Any package that PackageManager knows succeeds here, and NameNotFoundException means not
    // installed. Other exceptions propagate.
    try {
      pm.getPackageInfo(packageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static String[] getInstalledAppLabels(Context context) {
    // Uses the application context's PackageManager. The flag also lists packages uninstalled with
    // their data kept, and the labels follow the order PackageManager returns.
    context = context.getApplicationContext();
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
    String[] pkgLabels = new String[packages.size()];
    for (int i = 0, len = pkgLabels.length; i < len; ++i) {
      PackageInfo packageInfo = packages.get(i);
      pkgLabels[i] = packageInfo.applicationInfo.loadLabel(pm).toString();
    }
    return pkgLabels;
  }

  public static boolean hasPackage(Context context, String packageName) {
    return isPackageInstalled(context, packageName);
  }

  public static boolean isPackageHidden(Context context, String packageName) {
    try {
      // A package that PackageLookup cannot find is reported as hidden.
      PackageEntry pkg = PackageLookup.lookup(packageName);
      return pkg.isHidden();
    }
    catch (PackageManager.NameNotFoundException e) {
      return true;
    }
  }
}
