/*
 * Base of bitmap transformations: each instance owns a BitmapPool, and the public transform passes
 * it to the subclass's transform, which does the drawing.
 */
package expert;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A change applied to a bitmap before it is shown, e.g. rounded corners; getId() names it with
 * its settings.
 */
public abstract class BitmapTransformation {
    private final BitmapPool pool = new BitmapPool();

    /**
     * The context is not kept.
     */
    public BitmapTransformation(Context context) {
    }

    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        return transform(pool, toTransform, outWidth, outHeight);
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract String getId();
}
