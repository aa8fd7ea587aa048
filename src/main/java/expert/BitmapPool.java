/*
 * Allocates a fresh bitmap of the asked size and config on every call; nothing is reused.
 */
package expert;

import android.graphics.Bitmap;

/**
 * Hands out the bitmaps that transformations draw into. Nothing is given back to it in this app,
 * so each bitmap is new.
 */
public class BitmapPool {

    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
