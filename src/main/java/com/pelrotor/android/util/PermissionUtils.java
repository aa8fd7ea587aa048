package com.pelrotor.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import expert.NullChecks;

import org.jetbrains.annotations.NotNull;

public final class PermissionUtils {
    /**
     * Receiver-style helper. Both arguments must be non-null, and the actual check is delegated.
     */
    public static final boolean hasPermission(@NotNull Context $this$hasPermission, @NotNull String permission) {
        NullChecks.checkParameterNotNull($this$hasPermission, "$receiver");
        NullChecks.checkParameterNotNull(permission, "permission");
        return $this$hasPermission.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
