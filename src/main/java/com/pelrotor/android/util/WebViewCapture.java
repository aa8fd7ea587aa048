/*
 * Renders a WebView into a Bitmap sized to the default display. On API 21 and above it first
 * enables whole-document drawing. It then measures and lays out the view at the screen's pixel
 * width and height, builds the drawing cache, waits half a second, and creates a Bitmap from the
 * cache before disabling the cache again. Checked exceptions, such as InterruptedException from
 * sleep, escape through sneakyThrow.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import expert.NullChecks;

import org.jetbrains.annotations.NotNull;

public final class WebViewCapture {
    @NotNull
    public static final Bitmap captureBitmap(@NotNull WebView webView) {
        try {
            NullChecks.checkParameterNotNull(webView, "$receiver");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebView.enableSlowWholeDocumentDraw();
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            Context context = webView.getContext();
            NullChecks.checkNotNull(context, "context");
            WindowUtils.getWindowManager(context).getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // The raw pixel sizes are passed as measure specs; a width such as 1080 carries zero
            // mode bits, which MeasureSpec reads as UNSPECIFIED.
            webView.measure(width, height);
            webView.layout(0, 0, width, height);
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache(true);
            Thread.sleep(500L);
            // The Bitmap is created while the drawing cache is still enabled; the cache is turned
            // off only after this line.
            Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
            webView.setDrawingCacheEnabled(false);
            NullChecks.checkNotNull(bitmap, "bitmap");
            return bitmap;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
