package com.pelrotor.android.util;

import android.content.Context;

import expert.NullChecks;

import org.jetbrains.annotations.NotNull;

public final class PermissionUtils {
    /**
     * Receiver-style helper. Both arguments must be non-null, and the actual check is delegated.
     */
    public static final boolean hasPermission(@NotNull Context context, @NotNull String permission) {
        NullChecks.checkParameterNotNull(context, "$receiver");
        NullChecks.checkParameterNotNull(permission, "permission");
        return com.startapp.common.a.c.a(context, permission);
    }
}
