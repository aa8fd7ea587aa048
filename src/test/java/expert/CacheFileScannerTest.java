/*
 * Tests CacheFileScanner against shadow external storage that reports itself mounted. The scanner
 * walks the root, collects APKs outside excluded paths with their package names and reports sizes
 * per requested type. It also reports every scanned path along with a progress share, and these
 * shares sum to the share passed to scan. Sink records what the scanner reports; the tests set it,
 * and flags such as stopped, directly on the scanner's fields before calling scan.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CacheFileScannerTest extends AppTestCase {

    /**
     * Records every callback: it sums the shares, keeps paths in order and keeps the last size
     * reported for each type.
     */
    static class Sink implements FileScanner.ResultSink {
        int shares;
        final List<String> paths = new ArrayList<>();
        final Map<FileType, Long> sizes = new HashMap<>();

        @Override public void onPathScanned(int share, String path) {
            shares += share;
            paths.add(path);
        }

        @Override public void onTypeSize(FileType type, long size) {
            // A type that never gets a callback stays absent from the map, which lets the tests
            // tell no report apart from a size of 0.
            sizes.put(type, size);
        }
    }

    static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        // Writes the given number of zero bytes, creating parent folders first.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** A real APK: the app's own resource archive as built by aapt. */
    static File apk(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Files.copy throws if the target exists, so each apk path can be used only once per test.
        Files.copy(new File("target/resources.ap_").toPath(), file.toPath());
        return file;
    }

    static File mountedRoot() {
        // The scanner finds no roots unless storage reports mounted, as the first check of the
        // second test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Environment.getExternalStorageDirectory();
    }

    @Test
    public void findsApksOutsideExcludedPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = mountedRoot();
        File a = apk(new File(root, "download/a.apk"));
        File b = apk(new File(root, "misc/deep/b.apk"));
        // Files under .android_secure and androidoptimizer/systembackup must not be found.
        apk(new File(root, ".android_secure/c.apk"));
        apk(new File(root, "androidoptimizer/systembackup/d.apk"));
        File log = write(new File(root, "misc/notes.log"), 10);

        CacheFileScanner scanner = new CacheFileScanner(app, new ScanConfig(),
                new FileType[]{FileType.APK_FILE, FileType.LARGE_FILE, FileType.IMAGE_FILE});
        Sink sink = new Sink();
        scanner.resultSink = sink;
        scanner.scan(1000);

        // A TreeSet sorts the found paths, so the comparison does not depend on walk order.
        TreeSet<String> found = new TreeSet<>();
        for (CleanItem item : scanner.fileCollector.getItems(FileType.APK_FILE)) {
            found.add(item.path);
            assertEquals("com.localquaiwotanv.cleanexpert", item.pkgName);
        }
        assertEquals("[" + a + ", " + b + "]", found.toString());
        // Both APKs are copies of the same archive, so the total is twice one file's length.
        assertEquals(2 * a.length(), (long) sink.sizes.get(FileType.APK_FILE));
        // LARGE_FILE matched nothing and is reported as 0, while IMAGE_FILE, though requested,
        // gets no report at all.
        assertEquals(0L, (long) sink.sizes.get(FileType.LARGE_FILE));
        assertNull(sink.sizes.get(FileType.IMAGE_FILE));
        // The log file is not collected, yet its path is still reported as scanned.
        assertTrue(sink.paths.contains(log.getPath()));
        // the parts reported add up to the share given
        assertEquals(1000, sink.shares);
    }

    @Test
    public void rejectsMissingRootsOrTypesAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // No root is mounted yet, so the constructor throws.
            new CacheFileScanner(app, new ScanConfig(), new FileType[]{FileType.APK_FILE});
            fail("no storage roots");
        } catch (IllegalArgumentException expected) {
        }
        File root = mountedRoot();
        // Both a null type array and an empty one are rejected.
        for (FileType[] types : new FileType[][]{null, {}}) {
            try {
                new CacheFileScanner(app, new ScanConfig(), types);
                fail("no types");
            } catch (IllegalArgumentException expected) {
            }
        }
        apk(new File(root, "misc/a.apk"));
        CacheFileScanner scanner = new CacheFileScanner(app, new ScanConfig(), new FileType[]{FileType.APK_FILE});
        Sink sink = new Sink();
        scanner.resultSink = sink;
        // With stopped set before scan, nothing is collected and no share is reported, though the
        // APK size is still reported as 0.
        scanner.stopped = true;
        scanner.scan(1000);
        assertNull(scanner.fileCollector.getItems(FileType.APK_FILE));
        assertEquals(0, sink.shares);
        assertEquals(0L, (long) sink.sizes.get(FileType.APK_FILE));

        // without a filter to match, the walk is skipped and the share is done at once
        scanner = new CacheFileScanner(app, new ScanConfig(), new FileType[]{FileType.LOG_FILE});
        scanner.resultSink = sink = new Sink();
        scanner.scan(500);
        // The whole 500 comes in one callback with a null path, and LOG_FILE's size is reported as
        // 0.
        assertEquals("500 [null] 0", sink.shares + " " + sink.paths + " " + sink.sizes.get(FileType.LOG_FILE));
    }
}
