/*
 * Fetches the system connectivity service from any Context, cast to ConnectivityManager.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityUtils {

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
