/*
 * The PackageInfo constructor fills flags, uid, system state, APK file and install time at once.
 * The name constructor marks an uninstalled package whose icon and label always come from
 * PackageLookup. Getters call ensureLoaded, which reloads through getPackageInfo when no
 * PackageInfo reference is held. getPackageInfo reuses the weakly held PackageInfo until it is
 * collected, then looks it up again and refreshes every field through updateFromPackageInfo. reset
 * clears the cached data so that the next getter reloads it.
 */
package expert;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tools.cleanmaster.CleanApplication;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Per-package data loaded lazily through PackageLookup. PackageInfo and the icon are held weakly
 * and fetched again once collected.
 */
public class AppData {

    public String packageName;
    public boolean isSystemApp = false;// 默认不是 系统应用

    /**
     * Stays -1 until a PackageInfo that has an ApplicationInfo has been read.
     */
    public int uid = -1;

    private int flags = 0; // android.content.pm.ApplicationInfo flags

    /**
     * Weak references, so the PackageInfo and the icon can be collected once nothing else holds
     * them; the getters then load them again.
     */
    private WeakReference<PackageInfo> packageInfoRef;
    private WeakReference<Drawable> iconRef;
    /**
     * Held strongly once loaded, and cleared only by reset.
     */
    private String label;

    /**
     * ENABLED or -1 after a load. It is DEFAULT before any load and after reset, and isEnabled
     * reads DEFAULT as false.
     */
    private int enabledState = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    private long cacheSize = -1;
    private long dataSize = -1;
    /**
     * A value of -1 or 0 means unknown. getInstallTime fills it on first use, and reset keeps it.
     */
    private long installTime = -1;
    private long lastUsedTime = -1;

    private File apkFile;
    /**
     * False only for the name constructor, and such entries never look up a PackageInfo.
     */
    private boolean installed = true;
    private long totalSize = 0;

    /**
     * Installed entry: fields are filled from info at once.
     */
    AppData(PackageInfo info) {
        packageName = info.packageName;
        updateFromPackageInfo(info);
    }

    /**
     * Uninstalled entry: no package lookup is made, getInstallTime returns 0, and the icon and
     * label come from PackageLookup.
     */
    AppData(String packageName) {
        this.packageName = packageName;
        this.installed = false;
    }

    /**
     * Loads only when nothing is loaded yet. reset() clears packageInfoRef, so the next call
     * reloads.
     */
    private synchronized void ensureLoaded() {
        // Never loads for an uninstalled entry. It loads only when the reference itself is null,
        // not when its PackageInfo was collected; getPackageInfo handles that case.
        if (installed && packageInfoRef == null) {
            getPackageInfo();
        }
    }

    /**
     * Updates the fields of this object from a PackageInfo.
     */
    private void updateFromPackageInfo(PackageInfo pi) {
        // Uses the same monitor as ensureLoaded, so a reload started there re-enters this lock on
        // the same thread while other threads wait.
        synchronized (this) {
            packageInfoRef = new WeakReference<>(pi);

            // Without an ApplicationInfo only the reference is updated, and every other field
            // keeps its previous value.
            if (pi.applicationInfo == null) {
                return;
            }

            this.flags = pi.applicationInfo.flags;

            int enabledSetting = PackageLookup.getEnabledSetting(this.packageName);
            // Default and enabled both count as enabled. Any other setting becomes -1, which
            // isEnabled reports as false.
            this.enabledState =
                    (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                            || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) ?
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                            -1;
            this.uid = pi.applicationInfo.uid;
            // An updated system app counts as a system app too.
            this.isSystemApp = (this.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ||
                    (this.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;

            String sourceDir = pi.applicationInfo.sourceDir;
            this.apkFile = (sourceDir != null ? new File(sourceDir) : null);
            // Zero is also treated as unknown and set to -1, the value getInstallTime reloads on.
            if (installTime <= 0) {
                this.installTime = -1;
                // This frame still holds pi, so the weak reference cannot clear, and
                // getInstallTime reads pi instead of making a new lookup.
                getInstallTime();
            }
        }
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isSystemAppFlag() {
        return isSystemApp;
    }

    public boolean isEnabled() {
        // Loads first, so calling this on a fresh or reset entry triggers a lookup. An uninstalled
        // entry keeps DEFAULT and is therefore never enabled.
        ensureLoaded();
        return this.enabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        if (installed) {
            PackageInfo packageInfo = null;
            // The cached PackageInfo is reused while it has not been collected. Otherwise a fresh
            // lookup refills every field.
            if (packageInfoRef != null) {
                packageInfo = packageInfoRef.get();
                if (packageInfo != null) {
                    return packageInfo;
                }
            }
            // A failed lookup returns null and leaves the fields from the last load in place.
            pi = PackageLookup.registry().findPackageInfo(packageName);
            if (pi == null) {
                return null;
            } else {
                updateFromPackageInfo(pi);
            }
        }
        // pi is null here only for an uninstalled entry.
        return pi;
    }

    /**
     * Loads the app icon and keeps a weak reference to it.
     */
    private Drawable loadIcon() {
        // The icon is cached only when it is non-null, so a missing icon is looked up again on the
        // next call.
        Drawable icon = PackageLookup.iconOf(this);
        if (icon != null) {
            iconRef = new WeakReference<>(icon);
        }
        return icon;
    }

    /**
     * Return the app icon.
     */
    public Drawable getIcon() {
        // An uninstalled entry skips all caching and asks PackageLookup on every call.
        if (!installed) {
            return PackageLookup.iconOf(this);
        }
        ensureLoaded();
        Drawable icon = null;
        if (iconRef != null) {
            icon = iconRef.get();
            if (icon != null) {
                return icon;
            }
        }
        // The icon is loaded only while the APK file still exists; otherwise this returns null.
        if (apkFile != null && apkFile.exists()) {
            icon = loadIcon();
            return icon;
        }
        return null;
    }

    /**
     * Return the app name.
     */
    public String getLabel() {
        if (!installed) {
            return PackageLookup.labelOf(this);
        }
        ensureLoaded();
        // Fallbacks return packageName without caching it, so a later call tries again.
        if (label == null) {
            if (this.apkFile == null || !this.apkFile.exists()) {
                return packageName;
            }
            PackageInfo pi = getPackageInfo();
            if (pi == null) {
                return packageName;
            }
            // The loaded label is kept here and also passed to PackageLookup.cacheLabel.
            label = pi.applicationInfo.loadLabel(CleanApplication.getInstance().getPackageManager()).toString();
            PackageLookup.cacheLabel(packageName, label);
        }
        return label;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public long getInstallTime() {
        if (!installed) {
            // An uninstalled entry reports 0 and caches nothing.
            return 0;
        }
        if (this.installTime < 0) {
            // Before API 9, firstInstallTime does not exist, so the APK's modification time is
            // used instead, or 0 when there is no file.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                ensureLoaded();
                this.installTime = (apkFile != null ? apkFile.lastModified() : 0);
            } else {
                // From API 9 on, the value is the PackageInfo's firstInstallTime. It is cached in
                // installTime, so later calls skip the lookup.
                this.installTime = getPackageInfo().firstInstallTime;
            }
        }
        return this.installTime;

    }

    /**
     * Drops cached data so it is reloaded. installTime, uid, flags and isSystemApp are kept.
     */
    public void reset() {
        // A null packageInfoRef makes the next ensureLoaded reload, which also refills apkFile and
        // enabledState.
        packageInfoRef = null;
        iconRef = null;
        label = null;
        cacheSize = -1;
        dataSize = -1;
        apkFile = null;
        enabledState = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }
}
