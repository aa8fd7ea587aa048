/*
 * Keeps a process-wide snapshot of the active connection in static fields and answers
 * connectivity, network-class and proxy questions from it. updateState is the only writer. Most
 * getters call it first to refresh from ConnectivityManager, while isConnected,
 * getCachedNetworkType and getExtraInfo return whatever the last refresh stored. getProxy chooses
 * an HTTP proxy from the connection's extra info.
 */
package expert;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.hm.base.android.mob.AMApplication;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class NetworkState {
    private static boolean connected;
    private static String extraInfo;
    /**
     * Starts at -1, the same value stored for no connection, until the first refresh.
     */
    private static int networkType = -1;
    private static String subtypeName;
    public static final String TAG = "ahc";

    public static void updateState(NetworkInfo activeNetwork, Context context) {
        // With no info passed in, this asks the system for the active network; a missing
        // ConnectivityManager leaves it null, which is treated as offline.
        if (activeNetwork == null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                activeNetwork = connectivity.getActiveNetworkInfo();
            }
        }
        // Going offline resets every field, so a stale type or extra info does not survive a
        // disconnect.
        if (activeNetwork == null || activeNetwork.getState() == NetworkInfo.State.DISCONNECTED) {
            connected = false;
            networkType = -1;
            extraInfo = null;
            subtypeName = null;
            return;
        }
        // Other states, such as CONNECTING, leave the previous snapshot untouched.
        if (activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
            networkType = resolveNetworkType(context, activeNetwork.getType());
            subtypeName = activeNetwork.getSubtypeName();
            extraInfo = activeNetwork.getExtraInfo();
            if (extraInfo == null) {
                extraInfo = activeNetwork.getTypeName();
            }
        }
    }

    public static Proxy getProxy(AMApplication context) {
        Proxy proxy = null;
        updateState(null, context);
        // Needs the app's network switch on, a live connection and extra info. "ctwap" is tested
        // before the broader "wap" because it also contains "wap": for example, "CTWAP" lowercased
        // takes the first branch.
        if (context.isNetworkEnabled() && connected && extraInfo != null) {
            String nw = extraInfo.toLowerCase();
            if (nw.contains("ctwap")) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
            } else if (nw.contains("wap")) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
            }
        }
        return proxy;
    }

    /**
     * Wi-Fi gives 10, and any other non-mobile type gives 0. Mobile subtypes are grouped through
     * TelephonyManager; for example, LTE gives 70 and an unlisted subtype gives 0.
     */
    private static int resolveNetworkType(Context context, int netType) {
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return 10;
        }
        if (netType != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        TelephonyManager tepManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tepManager == null) {
            return 0;
        }
        switch (tepManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 50;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 60;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 70;
            default:
                return 0;
        }
    }

    public static boolean isWifi(AMApplication context) {
        updateState(null, context);
        // True only when the app allows networking, the refreshed snapshot is connected and its
        // code is 10, the Wi-Fi code.
        if (!context.isNetworkEnabled() || !connected || networkType != 10) {
            return false;
        }
        return true;
    }

    public static boolean refreshConnected(Context context) {
        updateState(null, context);
        return connected;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static int getNetworkType(AMApplication context) {
        updateState(null, context);
        return networkType;
    }

    /**
     * Ignores its argument and does not refresh, so it returns the last stored code.
     */
    public static int getCachedNetworkType(AMApplication context) {
        return networkType;
    }

    public static String getExtraInfo(AMApplication context) {
        return extraInfo;
    }
}
