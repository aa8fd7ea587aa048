/*
 * Gathers app and device facts on demand from the package manager, the telephony service, the
 * build constants, the display metrics, the secure settings and the default time zone. Nothing is
 * cached between calls.
 */
package expert;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.hm.base.android.mob.AMApplication;

import java.util.TimeZone;

/**
 * Facts about this device and this build of the app, read when asked. A value the system
 * withholds (no permission, no phone) is "".
 */
public class DeviceInfo {

    private Context context() {
        return AMApplication.getInstance();
    }

    /**
     * Looks up this app's own package again on every getSoftwareVersion or getVersionCode call.
     */
    private PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getSoftwareVersion() {
        PackageInfo info = packageInfo();
        // A missing package gives "" here and 0 from getVersionCode.
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getImei() {
        try {
            TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? "" : telephony.getDeviceId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String getCarrier() {
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getCpu() {
        // The first ABI is the device's preferred one; an empty list gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public String getResolution() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public String getDeviceId() {
        // ANDROID_ID is read from the secure settings and needs no permission.
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The advertising id needs Google Play services, which this app does not use: always "".
     */
    public String getAdId() {
        return "";
    }

    /**
     * The default time zone's offset from UTC in hours.
     */
    public int getTimeZone() {
        // getRawOffset leaves out daylight saving, and the long division truncates toward zero:
        // UTC+5:30 gives 19,800,000 / 3,600,000 = 5, and UTC−3:30 gives −3.
        return (int) (TimeZone.getDefault().getRawOffset() / DateUtils.HOUR_IN_MILLIS);
    }
}
