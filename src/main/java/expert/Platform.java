/*
 * Tells the platform variant apart by reading a system property.
 */
package expert;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Below 4.4 OverlayPermissionUtils reads MIUI's floating-window flag (1 << 27), so its checks hold
 * on MIUI, which is known by its system property ro.miui.ui.version.name.
 */
public class Platform {
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	
	public static boolean isMiui() {
		return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
	}
	
	private static String getSystemProperty(String key) {
		try {
			// SystemProperties is hidden from apps, so it is reached by reflection; any failure
			// yields null, which isMiui reads as false, just like an empty value.
			Class clz = Class.forName("android.os.SystemProperties");
			Method method = clz.getMethod("get", String.class);
			return (String) method.invoke(null, key);
		} catch (Exception e) {
			return null;
		}
	}
}
