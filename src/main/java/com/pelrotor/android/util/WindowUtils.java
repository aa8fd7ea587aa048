/*
 * Fetches the system window service from any Context, cast to WindowManager.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.view.WindowManager;

public class WindowUtils {

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
