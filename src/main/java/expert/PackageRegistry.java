/*
 * Keeps one registry for the latest application context and, inside it, a map from package name to
 * PackageEntry that get fills lazily. findPackageInfo does the PackageManager query, both for get
 * and for outside callers.
 */
package expert;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The installed packages of one application context, each read once into a PackageEntry and
 * cached. A new application context starts a new registry.
 */
public class PackageRegistry {

    private static PackageRegistry instance;

    private final Context context;
    private final Map<String, PackageEntry> entries = new HashMap<>();

    private PackageRegistry(Context context) {
        this.context = context;
    }

    public static synchronized PackageRegistry forContext(Context context) {
        // Using the application context lets every component of one app share a registry. The
        // comparison is by identity, and a new context drops the old registry along with its
        // cache.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PackageRegistry(app);
        }
        return instance;
    }

    /**
     * The cached entry of a package, or null when it is unknown.
     */
    public synchronized PackageEntry get(String packageName) {
        // synchronized guards the plain HashMap; unknown packages are not stored, so each miss
        // asks PackageManager again.
        PackageEntry entry = entries.get(packageName);
        if (entry == null) {
            PackageInfo info = findPackageInfo(packageName);
            if (info == null) {
                return null;
            }
            entry = new PackageEntry(context, info);
            entries.put(packageName, entry);
        }
        return entry;
    }

    /**
     * Asks the PackageManager, counting packages kept with their data but not installed for this
     * user (PackageEntry.isHidden tells them); null when the package is unknown.
     */
    public PackageInfo findPackageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getDefaultIcon() {
        return context.getPackageManager().getDefaultActivityIcon();
    }

    /**
     * Package-private so PackageLookup can use the PackageManager of the same context.
     */
    Context getContext() {
        return context;
    }
}
