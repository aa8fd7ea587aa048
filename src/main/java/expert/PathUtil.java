/*
 * Each helper stands alone and keeps no state; deletes go through FileUtils.deleteRecursively and
 * report success by checking existence afterwards.
 */
package expert;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Path helpers of the cleaner: deleting, listing, counting and matching paths on the storage.
 */
public class PathUtil {

    /**
     * True while the shared storage is mounted for reading and writing, so files there can be
     * deleted directly; otherwise the cleaner deletes through MediaStoreFile.
     */
    public static boolean isStorageMounted() {
        // Read-only media counts as not mounted here, since only MEDIA_MOUNTED passes.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Deletes file, or a directory with its content, through FileUtils.deleteRecursively. With a
     * filter, only the directory's children that it accepts are deleted. True when file is gone.
     */
    public static boolean deleteFile(File file, FileFilter filter) {
        if (filter == null) {
            FileUtils.deleteRecursively(file);
        } else {
            // listFiles returns null for a non-directory or on an I/O error, and then nothing is
            // deleted.
            File[] children = file.listFiles(filter);
            if (children != null) {
                for (File child : children) {
                    FileUtils.deleteRecursively(child);
                }
            }
        }
        // With a filter, the directory itself is kept, so the result is then true only when file
        // did not exist to begin with.
        return !file.exists();
    }

    /**
     * True when there is at least one root and every root is an existing directory.
     */
    public static boolean isValid(String[] roots) {
        if (roots == null || roots.length == 0) {
            return false;
        }
        for (String root : roots) {
            if (root == null || !new File(root).isDirectory()) {
                return false;
            }
        }
        return true;
    }

    /**
     * path as the scan rules spell it: the root that holds it, then the rest in lower case, as the
     * storage matches names without case. A path under no root comes back unchanged.
     */
    public static String relativePath(String path, String[] roots) {
        // Roots are tried in order, and the first one that holds path wins; roots must not be
        // null.
        for (String root : roots) {
            root = FileUtils.stripTrailingSeparator(root);
            if (path.equals(root)) {
                return root;
            }
            // Appending the separator keeps a sibling such as /sdcardX from matching the root
            // /sdcard. For example, with the stripped root /sdcard, /sdcard/DCIM/Camera becomes
            // /sdcard/dcim/camera, and the root keeps its own case.
            if (path.startsWith(root + File.separator)) {
                return root + path.substring(root.length()).toLowerCase(Locale.US);
            }
        }
        return path;
    }

    /**
     * {file count, total bytes} of the files under dir, down to maxDepth levels of directories.
     */
    public static long[] countAndSize(File dir, int maxDepth) {
        // Slot 0 counts files and slot 1 sums their lengths; an unreadable directory leaves both
        // at 0.
        long[] result = new long[2];
        File[] children = dir.listFiles();
        if (children == null) {
            return result;
        }
        for (File child : children) {
            if (child.isFile()) {
                result[0]++;
                result[1] += child.length();
            } else if (child.isDirectory() && maxDepth > 1) {
                long[] sub = countAndSize(child, maxDepth - 1);
                result[0] += sub[0];
                result[1] += sub[1];
            }
        }
        return result;
    }

    /**
     * Names in dir, or null when it is no readable directory.
     */
    public static String[] listNames(File dir) {
        return dir.list();
    }
}
