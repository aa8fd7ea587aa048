/*
 * Reports whether a permission is granted to the calling process or to this app, by comparing
 * checkCallingOrSelfPermission with PERMISSION_GRANTED.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import expert.NullChecks;

import org.jetbrains.annotations.NotNull;

public final class PermissionUtils {
    /**
     * Receiver-style helper. Both arguments must be non-null.
     */
    public static final boolean hasPermission(@NotNull Context context, @NotNull String permission) {
        NullChecks.checkParameterNotNull(context, "$receiver");
        NullChecks.checkParameterNotNull(permission, "permission");
        // Any result other than PERMISSION_GRANTED counts as false.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
