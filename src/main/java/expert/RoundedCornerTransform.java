/*
 * Bitmap transformation that can scale an image to a fixed size and then redraws it with rounded
 * corners, leaving chosen corners square. The setters configure the radius, target size and
 * per-corner flags before use. transform delegates to drawRoundedBitmap, which reuses a pooled
 * bitmap when one fits. getId encodes every setting, so differently configured instances get
 * different ids.
 */
package expert;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCornerTransform extends BitmapTransformation {
    /**
     * Zero means unset; the first draw replaces it with a default.
     */
    private float radius = 0.0f;
    /**
     * Scaling happens only when both target dimensions are non-zero.
     */
    private float targetWidth;
    private float targetHeight;

    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomLeft = true;
    private boolean roundBottomRight = true;

    public RoundedCornerTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return drawRoundedBitmap(pool, toTransform);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRoundTopLeft(boolean roundTopLeft) {
        this.roundTopLeft = roundTopLeft;
    }

    public void setRoundTopRight(boolean roundTopRight) {
        this.roundTopRight = roundTopRight;
    }

    public void setRoundBottomLeft(boolean roundBottomLeft) {
        this.roundBottomLeft = roundBottomLeft;
    }

    public void setRoundBottomRight(boolean roundBottomRight) {
        this.roundBottomRight = roundBottomRight;
    }

    public void setTargetHeight(float height) {
        this.targetHeight = height;
    }

    public void setTargetWidth(float width) {
        this.targetWidth = width;
    }

    private Bitmap drawRoundedBitmap(BitmapPool pool, Bitmap source) {
        if (0.0f == this.radius) {
            // Stores 4 dp in pixels, for example 8.0 on a density 2.0 display, and the value stays
            // set for later calls.
            radius = 4.0f * Resources.getSystem().getDisplayMetrics().density;
        }
        if (source == null) {
            return null;
        }
        Bitmap result;
        Bitmap scaleBitmap = scaleToTarget(source);
        if (scaleBitmap != null) {
            source = scaleBitmap;
        }

        // Uses a pooled bitmap of the exact size when one is available and allocates one
        // otherwise; ARGB_8888 keeps the alpha that the cut corners need.
        result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == result) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With a CLAMP shader, every shape drawn below fills with the matching region of the
        // source image.
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight());

        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Each square corner is made by painting a radius-sized square over the rounded cut with
        // the same shader.
        if (!roundTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(rectF.right - radius, 0, rectF.right, radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0, rectF.bottom - radius, radius, rectF.bottom, paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint);
        }
        return result;
    }

    private Bitmap scaleToTarget(Bitmap source) {
        Bitmap scaleBitmap = null;
        if (this.targetWidth != 0 && this.targetHeight != 0) {
            // The x and y factors are independent, so the aspect ratio is not kept: 200x100 scaled
            // to 100x100 uses factors 0.5 and 1.0.
            float scaleWidth = this.targetWidth / ((float) source.getWidth());
            float scaleHeight = this.targetHeight / ((float) source.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            scaleBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return scaleBitmap;
    }

    @Override
    public String getId() {
        // With radius 8.4, all corners rounded and no target, this appends
        // "8truetruetruetrue0.0x0.0" to the class name.
        return getClass().getName() + Math.round(this.radius) + roundTopLeft + roundTopRight + roundBottomLeft
                + roundBottomRight + targetWidth + "x" + targetHeight;
    }
}
