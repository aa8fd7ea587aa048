/*
 * Caches parsed APK details by path in a single synchronized map and rebuilds an entry only when
 * the file's length or modification time changes.
 */
package expert;

import com.tools.cleanmaster.CleanApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Index of the APK files met by the scans: a path to its ApkItem, read from the archive once and
 * read again only when the file changes.
 */
public class FileIndex {

    private static final FileIndex instance = new FileIndex();

    private final Map<String, CacheEntry> entries = new HashMap<>();

    public static FileIndex getInstance() {
        return instance;
    }

    /**
     * null when there is no such file.
     */
    public synchronized CacheEntry lookup(String path) {
        File file = new File(path);
        // A path that is gone or is a directory loses its entry, so a file that comes back later
        // is read afresh.
        if (!file.isFile()) {
            entries.remove(path);
            return null;
        }
        CacheEntry entry = entries.get(path);
        if (entry == null || !entry.isCurrent(file)) {
            // Unreadable archives are cached too, with a null item, so they are not parsed again
            // until the file changes.
            entry = new CacheEntry(file, readApk(file));
            entries.put(path, entry);
        }
        return entry;
    }

    /**
     * The archive's label and package, or null when it is no readable APK.
     */
    private ApkItem readApk(File file) {
        PackageUtils.ApkInfo info = PackageUtils.getApkInfo(CleanApplication.getInstance(), file.getAbsolutePath());
        if (info == null) {
            return null;
        }
        ApkItem item = new ApkItem();
        item.name = info.appName;
        item.pkgName = info.packageName;
        item.apkName = file.getName();
        item.path = file.getAbsolutePath();
        // size and sizeBytes both get the file's length in bytes.
        item.size = file.length();
        item.sizeBytes = item.size;
        return item;
    }
}
