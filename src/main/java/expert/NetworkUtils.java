/*
 * Answers connectivity questions from the active network, caching the ConnectivityManager in a
 * static field on first use. Both checks return false when the manager or the active network is
 * missing.
 */
package expert;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络判断工具类
 */
public class NetworkUtils {

    private static ConnectivityManager connectivityManager;

    /**
     * The first context passed in fixes the cached manager; contexts passed in later are ignored.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = getConnectivityManager(context);

        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMobileConnected(Context context) {

        ConnectivityManager connectivity = getConnectivityManager(context);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // True for an active mobile network even if it is not yet connected, since
                // isConnected is not checked here.
                return info.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return false;
    }
}
