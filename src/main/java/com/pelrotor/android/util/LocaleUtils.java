/*
 * Returns the primary Locale of a Configuration: the first entry of the locale list on API 24 and
 * above, and the single locale field before that.
 */
package com.pelrotor.android.util;

import android.content.res.Configuration;
import android.os.Build;

import expert.NullChecks;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class LocaleUtils {
    public static final Locale getLocale(@NotNull Configuration configuration) {
        NullChecks.checkParameterNotNull(configuration, "$receiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }
}
