/*
 * Takes a snapshot of the active network once, at construction, into final flags and a display
 * name. Without ACCESS_NETWORK_STATE no query is made and the state reads as disconnected.
 * Otherwise connected, Wi-Fi and mobile are derived from the active NetworkInfo. typeName takes
 * the subtype name on mobile, the type name on Wi-Fi, and an empty string in every other case.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import expert.NullChecks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkState {
    @Nullable
    private final NetworkInfo networkInfo;
    private final boolean connected;
    private final boolean onWifi;
    private final boolean onMobile;
    @NotNull
    private final String typeName;
    @NotNull
    private final Context context;

    @NotNull
    public final String getTypeName() {
        return this.typeName;
    }

    public NetworkState(@NotNull Context context) {
        NullChecks.checkParameterNotNull(context, "context");
        this.context = context;
        NetworkInfo activeNetworkInfo;
        if (PermissionUtils.hasPermission(this.context, "android.permission.ACCESS_NETWORK_STATE")) {
            activeNetworkInfo = ConnectivityUtils.getConnectivityManager(this.context).getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }

        this.networkInfo = activeNetworkInfo;
        NetworkInfo info = this.networkInfo;
        // A null NetworkInfo, from a missing permission or from no active network, leaves every
        // flag false.
        this.connected = info != null ? info.isConnected() : false;
        // Both flags also require an established connection.
        this.onWifi = info != null && this.connected && info.getType() == ConnectivityManager.TYPE_WIFI;
        this.onMobile = info != null && this.connected && info.getType() == ConnectivityManager.TYPE_MOBILE;
        String name;
        NetworkInfo current;
        // Mobile is checked first and reports the subtype name rather than the generic type name;
        // a connected Wi-Fi network reports its type name instead.
        if (this.onMobile) {
            current = this.networkInfo;
            if (current != null) {
                name = current.getSubtypeName();
                if (name == null) {
                    name = "";
                }
            } else {
                name = "";
            }
        } else if (this.onWifi) {
            current = this.networkInfo;
            if (current != null) {
                name = current.getTypeName();
                if (name == null) {
                    name = "";
                }
            } else {
                name = "";
            }
        } else {
            name = "";
        }

        // typeName is never null here, because null names from NetworkInfo are replaced by an
        // empty string.
        this.typeName = name;
    }
}
