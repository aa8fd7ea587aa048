/*
 * Covers media loading pieces. UriFileLoader and the two asset loaders open a resource in
 * loadData, and cleanup must release it. MultiTransformation chains transformations and recycles
 * intermediate results, and BlurUtils returns a smaller, darker copy of a bitmap. Native graphics
 * mode gives the bitmaps real pixels for the blur check.
 */
package expert;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaLoadingTest extends AppTestCase {

    /** Serves one file for every URI of its authority. */
    public static class FileProvider extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider, which then serves
         * it to every instance.
         */
        static File file;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI and every mode map to the same file, opened read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A closed ParcelFileDescriptor throws IllegalStateException from getFd, which is how closing
     * is detected here.
     */
    static void assertClosed(ParcelFileDescriptor fd) {
        try {
            fd.getFd();
            fail("descriptor still open");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void uriFileLoaderOpensAndClosesTheDescriptor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileProvider.file = File.createTempFile("media", ".bin");
        try (FileOutputStream out = new FileOutputStream(FileProvider.file)) {
            // Three bytes, so getStatSize can show that the descriptor points at this file.
            out.write(new byte[] {1, 2, 3});
        }
        Robolectric.setupContentProvider(FileProvider.class, "media.test");
        Uri uri = Uri.parse("content://media.test/clip/7");
        UriFileLoader loader = new UriFileLoader(app, uri);

        // cleanup must do nothing harmful before anything has been loaded.
        loader.cleanup(); // nothing loaded yet: nothing to close
        ParcelFileDescriptor fd = (ParcelFileDescriptor) loader.loadData(Priority.NORMAL);
        assertEquals(3, fd.getStatSize());
        // The data id is the URI's string form.
        assertEquals("content://media.test/clip/7", loader.getDataId());
        loader.cleanup();
        assertClosed(fd);
    }

    @Test
    public void assetLoadersOpenAndCloseAnAsset() throws Exception {
        // The framework's own assets are part of every app's AssetManager.
        String path = "images/android-logo-mask.png";
        AssetFdLoader fdLoader = new AssetFdLoader(RuntimeEnvironment.getApplication().getAssets(), path);
        ParcelFileDescriptor fd = (ParcelFileDescriptor) fdLoader.loadData(Priority.HIGH);
        assertTrue(fd.getFd() >= 0);
        assertEquals(path, fdLoader.getDataId());
        fdLoader.cleanup();
        assertClosed(fd);

        AssetStreamLoader streamLoader = new AssetStreamLoader(RuntimeEnvironment.getApplication().getAssets(), path);
        InputStream in = (InputStream) streamLoader.loadData(Priority.LOW);
        byte[] head = new byte[4];
        assertEquals(4, in.read(head));
        assertEquals('P', head[1]); // PNG signature
        streamLoader.cleanup();
    }

    /**
     * A result that only records whether recycle was called, so the test can see which
     * intermediate results were released.
     */
    static class Res implements Result<String> {
        final String value;
        boolean recycled;

        Res(String value) {
            this.value = value;
        }

        @Override
        public void recycle() {
            recycled = true;
        }
    }

    /** Appends its id to the value, or passes the result through unchanged. */
    static Transformation<String> step(final String id, final boolean passThrough, final List<Object> log) {
        return new Transformation<String>() {
            @Override
            public Result<String> transform(Result<String> result, int w, int h) {
                log.add(id + w + "x" + h);
                Res out = passThrough ? (Res) result : new Res(((Res) result).value + id);
                log.add(out);
                return out;
            }

            @Override
            public String getId() {
                return id;
            }
        };
    }

    @Test
    public void multiTransformationAppliesInOrderAndRecyclesIntermediates() {
        List<Object> log = new ArrayList<>();
        Res input = new Res("in");
        MultiTransformation<String> multi = new MultiTransformation<>(
                step("a", false, log), step("b", true, log), step("c", false, log));

        // Trace: a turns "in" into "ina" (log index 1), b returns that same object (index 3), and
        // c makes "inac" (index 5). So even indexes hold the call labels, and all three got 4x2.
        Res out = (Res) multi.transform(input, 4, 2);
        assertEquals("inac", out.value);
        assertEquals(Arrays.asList("a4x2", "b4x2", "c4x2"), Arrays.asList(log.get(0), log.get(2), log.get(4)));
        // The output of "a", passed through by "b", is recycled once "c" replaces it.
        assertTrue(((Res) log.get(1)).recycled);
        // The caller's input and the returned result are both left unrecycled.
        assertFalse(input.recycled || out.recycled);
        // The id joins the step ids in order.
        assertEquals("abc", multi.getId());
        try {
            // An empty chain is rejected.
            new MultiTransformation<String>();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void blurBitmapReturnsADarkenedCopyAtTheSampledSize() {
        // Width 803 shows that the size divided by 8 is truncated: 803 / 8 gives 100, and 400 / 8
        // gives 50.
        Bitmap image = Bitmap.createBitmap(803, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(200, 150, 60));

        Bitmap blurred = BlurUtils.blurBitmap(RuntimeEnvironment.getApplication(), image);
        assertNotSame(image, blurred);
        assertEquals(100, blurred.getWidth()); // 803 / 8, truncated
        assertEquals(50, blurred.getHeight());
        // Each channel is 80 lower than the source, and blue is held at 0 because 60 − 80 is
        // negative.
        assertEquals(Color.rgb(120, 70, 0), blurred.getPixel(50, 25));
        // The source bitmap is not changed.
        assertEquals(Color.rgb(200, 150, 60), image.getPixel(50, 25));
    }
}
