/*
 * Checks the junk-cleaning steps: TrashScanner matching regex path templates against a real
 * directory tree and adding up sizes, then clean() on CleanItem, AppTrashItem and DirCleanItem.
 * Files come from the CacheFileScannerTest helpers, and whether mountedRoot has been called
 * decides which deletion route the items take.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CleaningTest extends AppTestCase {

    /**
     * Only the path template is set, so the three tasks below differ in nothing but the pattern
     * they match.
     */
    private static ScanTask task(String path) {
        FilePathBean bean = new FilePathBean();
        bean.path = path;
        return new ScanTask(bean);
    }

    @Test
    public void trashPathsMatchWholeNamesLevelByLevel() throws Exception {
        File root = CacheFileScannerTest.mountedRoot();
        File cache = new File(root, "Android/data/com.foo.app/cache");
        CacheFileScannerTest.write(new File(cache, "a.tmp"), 30);
        CacheFileScannerTest.write(new File(cache, "sub/b.tmp"), 12);
        new File(root, "Android/data/com.foobar/cache").mkdirs();
        new File(root, "Android/database/com.foo.x/cache").mkdirs();

        // Each slash-separated segment is matched against one whole directory name at its own
        // level, so "com\\.foo\\..*" takes com.foo.app but not com.foobar, and "dat" fails on both
        // "data" and "database".
        ScanTask app = task("/Android/data/com\\.foo\\..*/cache");
        ScanTask partial = task("/Android/dat/.*");
        // A one-segment template ends at the first level, so it records the Android directory
        // itself and nothing below it.
        ScanTask level = task("Android");
        TrashScanner.scanLevel(root, new ArrayList<>(Arrays.asList(app, partial, level)), 0);

        assertEquals(Arrays.asList(cache.getPath()), app.paths);
        assertTrue(partial.paths.isEmpty());
        assertEquals(Arrays.asList(new File(root, "Android").getPath()), level.paths);

        // Sizes add up across calls: one pass over cache finds 2 files and 30 + 12 = 42 bytes, so
        // two passes give 4 files and 84 bytes.
        TrashScanner.accumulateSize(cache, app);
        TrashScanner.accumulateSize(cache, app);
        assertEquals(4, app.scannedCount);
        assertEquals(84, app.scannedSize);
    }

    @Test
    public void itemsDeleteTheirPathsAndAreMarkedCleaned() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File root = context.getFilesDir();
        // storage not mounted: deletion goes through MediaStoreFile
        CleanItem item = new CleanItem();
        // The item's path is the parent directory of x.log, so clean() has to remove a directory
        // that is not empty.
        item.path = CacheFileScannerTest.write(new File(root, "one/x.log"), 5).getParent();
        item.clean();
        assertFalse(new File(item.path).exists());
        assertTrue(item.cleaned);

        CacheFileScannerTest.mountedRoot();
        AppTrashItem trash = new AppTrashItem();
        trash.regular = true;
        File dir = CacheFileScannerTest.write(new File(root, "two/sub/y.log"), 5).getParentFile().getParentFile();
        File file = CacheFileScannerTest.write(new File(root, "z.log"), 5);
        File kept = CacheFileScannerTest.write(new File(root, "kept.log"), 5);
        trash.path = kept.getPath();
        // For a regular item only the entries of paths are deleted, and path (kept.log) survives;
        // the blank entry between them does not stop the later file from going.
        trash.paths = new ArrayList<>(Arrays.asList(dir.getPath(), "", file.getPath()));
        trash.clean();
        assertFalse(dir.exists());
        assertFalse(file.exists());
        assertTrue(kept.exists());
        assertTrue(trash.cleaned);

        // Without regular set, the item's own path is what gets deleted.
        trash = new AppTrashItem();
        trash.path = kept.getPath();
        trash.clean();
        assertFalse(kept.exists());
        assertTrue(trash.cleaned);

        // Nothing on disk is touched; cleaning by package name goes to ActivityManager, whose
        // shadow records the package as killed in the background.
        DirCleanItem dirItem = new DirCleanItem(context);
        dirItem.name = "com.foo";
        dirItem.clean();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.foo", shadowOf(am).getBackgroundPackage());
        assertTrue(dirItem.cleaned);
    }
}
