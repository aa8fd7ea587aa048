package expert;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {

	public static boolean shouldUseEnglish(Context context) {
		return AppUtils.isForceEnglish(context);
	}

	/**
	 * Returns ENGLISH when English is forced, otherwise the locale of the current resource
	 * configuration.
	 */
	public static java.util.Locale getLocale(Context context) {
		if (shouldUseEnglish(context)) {
			return java.util.Locale.ENGLISH;
		} else {
			return context.getResources().getConfiguration().locale;
		}
	}
}
