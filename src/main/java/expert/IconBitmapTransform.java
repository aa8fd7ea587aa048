/*
 * Turns a bitmap into a circle whose diameter is the bitmap's shorter side; the requested output
 * size is not used.
 */
package expert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops an ad icon to a circle.
 */
public class IconBitmapTransform extends BitmapTransformation {

    public IconBitmapTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The shader draws the source from its top-left corner with no scaling, so a 120x80 bitmap
        // gives an 80x80 circle of radius 40 cut from its left 80 columns.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id carries no settings, so every instance has the same one.
        return getClass().getName();
    }
}
