/*
 * Snapshots one package from a PackageInfo. The constructor copies the uid, version, source path,
 * install times, flags and install status, and asks the PackageManager for the enabled setting.
 * Label and icon are looked up lazily by package name on first use. The label stays cached, while
 * the icon is held only weakly and reloaded after garbage collection. A failed lookup falls back
 * to the package name or to the registry's default icon.
 */
package expert;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class PackageEntry {

    String packageName = null;

    private Context context;

    String sharedUserId;
    String versionName;
    int versionCode;
    String sourceDir;

    /**
     * Stays -1 when the PackageInfo has no applicationInfo.
     */
    int uid = -1;

    /**
     * Weak, so the icon can be reclaimed under memory pressure; loadIcon reloads it when get()
     * returns null.
     */
    private WeakReference<Drawable> iconRef;

    private String cachedLabel;

    boolean apkExists = false;
    long installTime = 0;
    long updateTime = 0;

    private boolean useLabel = true;

    /**
     * After construction this holds only COMPONENT_ENABLED_STATE_ENABLED or -1, because
     * refreshEnabledState stores no other value.
     */
    private int enabledState = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;

    private int flags = 0;

    private boolean installed = false;

    /**
     * context must be assigned before updateFromPackageInfo runs, since refreshEnabledState inside
     * it calls context.getPackageManager().
     */
    PackageEntry(Context ctx, PackageInfo info) {
        this.context = ctx;
        updateFromPackageInfo(info);
    }

    private void updateFromPackageInfo(PackageInfo info) {
        this.packageName = info.packageName;
        if (info.applicationInfo != null)
            this.uid = info.applicationInfo.uid;
        // An empty or null sharedUserId is stored as null.
        this.sharedUserId = !TextUtils.isEmpty(info.sharedUserId) ? info.sharedUserId : null;
        this.versionName = info.versionName;
        this.versionCode = info.versionCode;

        if (info.applicationInfo != null)
            this.sourceDir = info.applicationInfo.sourceDir;
        // Without applicationInfo, sourceDir stays null and apkExists is false.
        File file = (sourceDir != null ? new File(sourceDir) : null);
        this.apkExists = (file != null) && file.exists();
        // Before Gingerbread, PackageInfo had no firstInstallTime or lastUpdateTime, so the APK
        // file's modification time serves as both. A missing APK on those versions takes the else
        // branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && this.apkExists) {
            this.installTime = file.lastModified();
            this.updateTime = installTime;
        } else {
            this.installTime = info.firstInstallTime;
            this.updateTime = info.lastUpdateTime;
        }

        refreshEnabledState();

        if (info.applicationInfo != null)
            this.flags = info.applicationInfo.flags;

        this.installed = PackageUtils.isInstalledOk(info);
    }

    void refreshEnabledState() {
        int abilityFlags = getEnabledSetting(packageName);
        // DEFAULT and ENABLED both count as enabled, and every other setting maps to -1. For
        // example, a package the user disabled returns DISABLED_USER, so isEnabled() gives false.
        this.enabledState = ((abilityFlags == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                || abilityFlags == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED : -1);
    }

    private int getEnabledSetting(String packageName) {
        int result = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        try {
            PackageManager pm = context.getPackageManager();
            result = pm.getApplicationEnabledSetting(packageName);
        } catch (IllegalArgumentException e) {
            // unknown package: treated as default state
        }
        // The DEFAULT kept for an unknown package is read as enabled by refreshEnabledState.
        return result;
    }

    /**
     * Return package uid.
     */
    public int getUid() {
        return this.uid;
    }

    /**
     * Return package version.
     */
    public String getVersionName() {
        return this.versionName;
    }

    /**
     * Return package version.
     */
    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * If the component is disabled it will return false
     */
    public boolean isEnabled() {
        return this.enabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * Return the app name.
     * This method returns the cached version each time the method is called.
     */
    public String getLabel() {
        if (!useLabel) {
            return packageName;
        }

        if (cachedLabel == null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                cachedLabel = packageInfo.applicationInfo.loadLabel(pm).toString();
                cachedLabel = StringParser.normalize(cachedLabel);
            } catch (PackageManager.NameNotFoundException e) {
                // The failure is not cached, so the next call queries the PackageManager again. A
                // found label is normalized once and then reused.
                return packageName;
            }
        }
        return cachedLabel;
    }

    /**
     * Return the app icon.
     * This method returns the cached version each time the method is called.
     */
    public Drawable getIcon() {
        return loadIcon(false, null);
    }

    /**
     * keepGivenIcon picks the fallback: false gives the registry's default icon, true returns
     * the passed icon, which may be null.
     */
    private Drawable loadIcon(boolean keepGivenIcon, Drawable icon) {
        if (!useLabel) {
            return PackageRegistry.forContext(context).getDefaultIcon();
        }

        Drawable loaded = null;
        // A cleared weak reference yields null here, which forces a fresh load.
        if (iconRef != null) {
            loaded = iconRef.get();
        }

        if (loaded == null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                loaded = packageInfo.applicationInfo.loadIcon(pm);
                iconRef = new WeakReference<>(loaded);
            } catch (PackageManager.NameNotFoundException
                    | Resources.NotFoundException e) {
                // Both branches pass keepGivenIcon through unchanged. getIcon passes false, so it
                // gets the default icon. The fallback is not stored in iconRef, so a later call
                // retries the real lookup.
                if (keepGivenIcon) {
                    loaded = fallbackIcon(true, icon);
                } else {
                    loaded = fallbackIcon(false, icon);
                }
            }
        }
        return loaded;
    }

    private Drawable fallbackIcon(boolean keepGivenIcon, Drawable icon) {
        if (!keepGivenIcon) {
            icon = PackageRegistry.forContext(context).getDefaultIcon();
        }
        return icon;
    }


    /**
     * Returns true for applications that have the ApplicationInfo.FLAG_SYSTEM flag set.
     */
    public boolean isSystemApp() {
        // FLAG_SYSTEM is bit 0 (value 1), so comparing the masked flags with 1 tests exactly that
        // bit.
        return (this.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
    }

    /**
     * True when the package does not read as installed (see PackageUtils.isInstalledOk).
     */
    public boolean isHidden() {
        return !installed;
    }

    /**
     * Return application status using Object.toString().
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
