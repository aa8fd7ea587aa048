/*
 * Stand-in for the permission helper of an outside ad SDK, which is not available here. It
 * answers from the context's real permission state.
 */
package com.startapp.common.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class c {

    public static boolean a(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
