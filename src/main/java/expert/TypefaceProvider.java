/*
 * Static cache that maps a type code to a typeface from TypefaceHolder, using the application
 * instance as context.
 */
package expert;

import android.content.Context;
import android.graphics.Typeface;

import com.hm.base.android.mob.AMApplication;

/**
 * 字体获取类
 */
public class TypefaceProvider {

    private static Typeface regularTypeface;
    private static Typeface italicTypeface;
    private static Typeface boldTypeface;

    public static Typeface getTypeface(int type) {

        // Code 0 and any unlisted code give bold, 1 gives regular, and 2 gives italic.
        switch (type) {

            case 0:
                // A null returned for a non-English locale is not cached, so the holder is asked
                // again on the next call. A typeface already cached stays cached even if the
                // locale changes later.
                if (boldTypeface == null) {
                    boldTypeface = TypefaceHolder.getInstance(AMApplication.getInstance()).getBoldTypeface();
                }
                return boldTypeface;
            case 2:
                if (italicTypeface == null) {
                    italicTypeface = TypefaceHolder.getInstance(AMApplication.getInstance()).getItalicTypeface();
                }
                return italicTypeface;
            case 1:
                if (regularTypeface == null) {
                    regularTypeface = TypefaceHolder.getInstance(AMApplication.getInstance()).getRegularTypeface();
                }
                return regularTypeface;
            default:
                if (boldTypeface == null) {
                    boldTypeface = TypefaceHolder.getInstance(AMApplication.getInstance()).getBoldTypeface();
                }
                return boldTypeface;

        }

    }

    /**
     * Runs the same test as TypefaceHolder.isEnglishLocale, but with a context supplied by the
     * caller.
     */
    public static boolean isEnglishLocale(Context context) {
        try {

            String locale = context.getResources().getConfiguration().locale.toString();

            return locale.startsWith("en");
        } catch (Exception ex) {

            return false;
        }
    }
}
