/*
 * Maps the device locale to a string key and a numeric id: a few region-specific locales keep
 * their full form, all others reduce to the language code, and the key is looked up in a fixed id
 * table.
 */
package expert;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocaleHelper {

    /**
     * Locales whose full language_REGION form is kept as the key.
     */
    private static final List<String> supportedLocales = new ArrayList<String>();
    /**
     * Ids run from 1 to 17; pt_BR and pt, and zh_CN and zh_TW, get separate ids.
     */
    private static final Map<String, Integer> localeIds = new HashMap<String, Integer>();

    static {
        supportedLocales.add("pt_BR");
        supportedLocales.add("zh_CN");
        supportedLocales.add("zh_TW");

        localeIds.put("en", 1);
        localeIds.put("in", 2);
        localeIds.put("de", 3);
        localeIds.put("es", 4);
        localeIds.put("fr", 5);
        localeIds.put("it", 6);
        localeIds.put("pt_BR", 7);
        localeIds.put("pt", 8);
        localeIds.put("ru", 9);
        localeIds.put("tr", 10);
        localeIds.put("vi", 11);
        localeIds.put("th", 12);
        localeIds.put("ar", 13);
        localeIds.put("ja", 14);
        localeIds.put("ko", 15);
        localeIds.put("zh_CN", 16);
        localeIds.put("zh_TW", 17);
    }

    /**
     * Example: pt_BR stays pt_BR, while pt_PT and en_US become pt and en.
     */
    public static String currentLocale(Context context) {
        final Locale locale = LocaleUtils.getLocale(context);
        final String localStr = locale.toString();
        if (supportedLocales.contains(localStr)) { // "pt_BR", "zh_CN",
                                                   // "zh_TW",...
            return localStr;
        }
        return locale.getLanguage(); // "en", "fr", "de", ...
    }

    /**
     * Callers must pass a key present in the table; an absent key unboxes null and throws
     * NullPointerException.
     */
    public static int localeIdOf(String localeString) {
        return localeIds.get(localeString);
    }

    public static int currentLocaleId(Context context) {
        final String localeString = currentLocale(context);
        final Integer localeId = localeIds.get(localeString);
        // An unknown language falls back to id 1, the entry for en.
        if (localeId == null) {
            return 1;
        }
        return localeId;
    }
}
