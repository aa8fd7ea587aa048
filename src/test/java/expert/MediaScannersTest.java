/*
 * Runs LargeFileScanner and ImageFileScanner against a fake MediaStore, an in-memory SQLite table
 * whose _data paths may or may not exist on disk. Scanners report to a CacheFileScannerTest.Sink
 * that collects paths, shares and per-type sizes, and every finished scan ends by reporting a null
 * path. Items found end up in the scanner's fileCollector, grouped by FileType.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaScannersTest extends AppTestCase {

    /** MediaStore as one SQLite table of files, whatever the URI. */
    public static class Media extends ContentProvider {
        /**
         * create(null) makes an in-memory database that lives as long as the provider.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            // Holds only the columns the scanners use; every query goes to this table, whatever
            // the URI.
            db.execSQL("create table files (_id integer primary key, _data text, _size integer, date_modified integer)");
            return true;
        }

        @Override public Cursor query(Uri u, String[] columns, String where, String[] args, String order) {
            return db.query("files", columns, where, args, null, null, order);
        }

        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String w, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String w, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Media media;

    /** Adds a MediaStore row and, when bytes >= 0, its file. */
    private String add(String name, long size, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_size", size);
        values.put("date_modified", size);
        media.db.insert("files", null, values);
        if (bytes >= 0) {
            CacheFileScannerTest.write(file, bytes);
        }
        return file.getPath();
    }

    @Test
    public void largeFilesBiggestFirstWithoutVideosImagesOrMissing() throws Exception {
        CacheFileScannerTest.mountedRoot();
        LargeFileScanner scanner = new LargeFileScanner(app, new ScanConfig());
        CacheFileScannerTest.Sink sink = new CacheFileScannerTest.Sink();
        scanner.resultSink = sink;
        // no MediaStore at all: still the total and the final null path
        scanner.scan(100);
        assertEquals("[null]", sink.paths.toString());
        assertEquals(0L, (long) sink.sizes.get(FileType.LARGE_FILE));

        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Only mid (20 MB) and big (30 MB) qualify: small is too small, gone has no file, the mp4
        // and the jpg are excluded by type, and raw, which has no extension, is left out too.
        String mid = add("Download/mid.zip", 20L << 20, 1);
        String big = add("Download/big.pdf", 30L << 20, 1);
        add("Download/small.zip", 1L << 20, 1);
        add("Download/gone.zip", 50L << 20, -1);
        add("Movies/film.mp4", 60L << 20, 1);
        add("DCIM/photo.jpg", 11L << 20, 1);
        add("Download/raw", 70L << 20, 1);
        scanner.resultSink = sink = new CacheFileScannerTest.Sink();
        // While busy, scan returns without reporting anything, not even the closing null.
        scanner.busy = true;
        scanner.scan(100);
        assertEquals(0, sink.paths.size());
        scanner.busy = false;
        scanner.scan(100);

        List<String> paths = new ArrayList<>();
        for (CleanItem item : scanner.fileCollector.getItems(FileType.LARGE_FILE)) {
            paths.add(item.path);
        }
        // Biggest first: 30 MB before 20 MB.
        assertEquals("[" + big + ", " + mid + "]", paths.toString());
        // The total is 30 MB + 20 MB of MediaStore size.
        assertEquals(50L << 20, (long) sink.sizes.get(FileType.LARGE_FILE));
        assertEquals("[null]", sink.paths.toString());
    }

    @Test
    public void imagesGroupedByFolder() throws Exception {
        ImageFileScanner scanner = new ImageFileScanner(app, new ScanConfig());
        CacheFileScannerTest.Sink sink = new CacheFileScannerTest.Sink();
        scanner.resultSink = sink;
        // The provider is set up after the scanner is built and is still found at scan time.
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        scanner.scan(100);
        assertEquals("[null]", sink.paths.toString());
        assertEquals(0L, (long) sink.sizes.get(FileType.IMAGE_FILE));
        // An empty scan leaves no item list at all, so the lookup returns null rather than an
        // empty list.
        assertNull(scanner.fileCollector.getItems(FileType.IMAGE_FILE));

        String a = add("DCIM/Cam/a.jpg", 300, 1);
        String b = add("DCIM/Cam/b.jpg", 200, 1);
        String lost = add("DCIM/Cam/lost.jpg", 900, -1);
        String c = add("Pictures/Shots/c.png", 100, 1);
        scanner.resultSink = sink = new CacheFileScannerTest.Sink();
        // The share of 90 given to scan is the share the sink reports.
        scanner.scan(90);

        // the gone image's part too, and the null path that ends the scan
        assertEquals("90 [" + a + ", " + b + ", " + lost + ", " + c + ", null]", sink.shares + " " + sink.paths);
        // Only images that exist are counted: 300 + 200 + 100 = 600, without lost's 900.
        assertEquals(600L, (long) sink.sizes.get(FileType.IMAGE_FILE));
        List<CleanItem> groups = scanner.fileCollector.getItems(FileType.IMAGE_FILE);
        assertEquals(2, groups.size());
        TrashGroup cam = (TrashGroup) groups.get(0);
        // The Cam folder holds a and b, 500 bytes in all. Its first child is b, the row with the
        // lower size and date_modified.
        assertEquals("Cam 2 500 " + b, cam.title + " " + cam.itemCount + " " + cam.size + " " + cam.children.get(0).path);
    }
}
