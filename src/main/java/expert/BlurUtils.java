/*
 * Shrinks a bitmap, darkens it and blurs it with the RenderScript blur intrinsic, returning a new
 * bitmap at the reduced size. The short overload passes radius 25 and sampling 8 to the full
 * method.
 */
package expert;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.IntRange;

public class BlurUtils {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap blurBitmap(Context context, Bitmap image, @IntRange(from = 1, to = 25) int radius, int sampling) {
		// Integer division shrinks each side by the sampling factor. For example, 1080x1920 with
		// sampling 8 gives 135x240, and the returned bitmap keeps that size. A sampling of 0
		// throws ArithmeticException.
		int width = Math.round(image.getWidth() / sampling);
		int height = Math.round(image.getHeight() / sampling);

		Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, false);
		Bitmap fakeImage = Bitmap.createBitmap(width, height, scaled.getConfig());
		Canvas canvas = new Canvas(fakeImage);
		Paint paint = new Paint();

		// make the image color dark
		ColorMatrix matrix = new ColorMatrix();
		// Each of the first three rows adds -80 to the red, green or blue channel, and alpha
		// passes through unchanged.
		matrix.set(new float[]{
		        1, 0, 0, 0, -80,
		        0, 1, 0, 0, -80,
		        0, 0, 1, 0, -80,
		        0, 0, 0, 1, 0});

		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(scaled, 0, 0, paint);

		RenderScript rsObject = RenderScript.create(context);

		Allocation fakeAllocation = Allocation.createFromBitmap(rsObject, fakeImage);
		Allocation output = Allocation.createTyped(rsObject, fakeAllocation.getType());

		ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsObject, Element.U8_4(rsObject));
		blurScript.setInput(fakeAllocation);
		blurScript.setRadius(radius);
		// The blur writes into a separate allocation, and copyTo then places the result back in
		// fakeImage; that copy has to happen before destroy releases the RenderScript context.
		blurScript.forEach(output);

		output.copyTo(fakeImage);

		rsObject.destroy();

		return fakeImage;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap blurBitmap(Context context, Bitmap image) {
		return blurBitmap(context, image, 25, 8);
	}
}
