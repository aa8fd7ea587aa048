/*
 * Static helpers that reach the current PackageRegistry for entries, icons and enabled state. They
 * also keep package labels in a shared map, filled by cacheLabel and read by labelOf.
 */
package expert;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.tools.cleanmaster.CleanApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package look-ups for the running application, through its PackageRegistry. Labels seen once are
 * kept, so an app that was uninstalled is still shown by name.
 */
public class PackageLookup {

    /**
     * A ConcurrentHashMap rejects nulls, so cacheLabel with a null label, or labelOf for a null
     * package name, throws NullPointerException.
     */
    private static final Map<String, String> labels = new ConcurrentHashMap<>();

    public static PackageRegistry registry() {
        // Goes through forContext on every call, so a changed application instance gets a fresh
        // registry.
        return PackageRegistry.forContext(CleanApplication.getInstance());
    }

    public static PackageEntry lookup(String packageName) throws PackageManager.NameNotFoundException {
        PackageEntry entry = registry().get(packageName);
        if (entry == null) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        return entry;
    }

    /**
     * An unknown package reads as the default state.
     */
    public static int getEnabledSetting(String packageName) {
        try {
            return registry().getContext().getPackageManager().getApplicationEnabledSetting(packageName);
        } catch (IllegalArgumentException e) {
            // PackageManager throws IllegalArgumentException for a package it does not know.
            return PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        }
    }

    /**
     * The app's own icon while it is installed, else the default icon.
     */
    public static Drawable iconOf(AppData app) {
        // Apps that are not installed skip the look-up; an installed app whose info cannot be
        // found also gets the default icon.
        PackageInfo pi = app.isInstalled() ? registry().findPackageInfo(app.packageName) : null;
        if (pi == null) {
            return registry().getDefaultIcon();
        }
        return pi.applicationInfo.loadIcon(registry().getContext().getPackageManager());
    }

    /**
     * The label last seen for the package, or its name.
     */
    public static String labelOf(AppData app) {
        String label = labels.get(app.packageName);
        return label != null ? label : app.packageName;
    }

    public static void cacheLabel(String packageName, String label) {
        labels.put(packageName, label);
    }
}
