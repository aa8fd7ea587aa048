/*
 * Lazily created singleton holding the platform's default regular, bold and italic typefaces. It
 * hands them out only while the configured locale starts with "en"; otherwise each getter returns
 * null. The locale is read again on every call.
 */
package expert;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 字体生成类
 */
public class TypefaceHolder {
    private static TypefaceHolder instance;
    private Context context;
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface italicTypeface;

    private TypefaceHolder(Context context) {
        this.context = context;
        regularTypeface = Typeface.DEFAULT;
        boldTypeface = Typeface.DEFAULT_BOLD;
        italicTypeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
    }

    /**
     * Only the context from the first call is kept; later calls get the same instance whatever
     * context they pass.
     */
    public static TypefaceHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (TypefaceHolder.class) {
                if (instance == null) {
                    instance = new TypefaceHolder(context);
                }
            }
        }
        return instance;
    }

    public Typeface getRegularTypeface() {

        if (isEnglishLocale()) {

            return regularTypeface;

        }
        return null;

    }

    public Typeface getBoldTypeface() {

        if (isEnglishLocale()) {

            return boldTypeface;

        }
        return null;

    }

    public Typeface getItalicTypeface() {

        if (isEnglishLocale()) {

            return italicTypeface;

        }
        return null;

    }

    /**
     * Any exception while reading the locale, such as a null configuration locale, gives false.
     */
    public boolean isEnglishLocale() {
        try {

            String locale = context.getResources().getConfiguration().locale.toString();

            if (locale.startsWith("en")) {

                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }


}
