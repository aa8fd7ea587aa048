/*
 * Wraps Android's system settings table, read and written through the application's
 * ContentResolver. Writes are skipped without notice unless the app holds WRITE_SETTINGS. So
 * isFirstLaunch keeps returning true until markFirstLaunch actually manages to store its key.
 */
package expert;

import android.Manifest;
import android.content.ContentResolver;
import android.provider.Settings;

import com.hm.base.android.mob.AMApplication;
import com.pelrotor.android.util.PermissionUtils;

/**
 * 系统设置帮助类。
 *
 */
public class AppSettings {
	private AMApplication app;

	public AppSettings(AMApplication app) {
		this.app = app;
	}

	public boolean isFirstLaunch() {
		// The key is the package name joined directly to the suffix, with no separator.
		return getString(app.getPackageName() + "is_first_launch") == null;
	}

	public void markFirstLaunch() {
		putString(app.getPackageName() + "is_first_launch", "true");
	}

	public String getString(String key) {
		return Settings.System.getString(getResolver(), key);
	}

	public void putString(String key, String value) {
		if (PermissionUtils.hasPermission(app,
				Manifest.permission.WRITE_SETTINGS)) {
			Settings.System.putString(getResolver(), key, value);
		}
	}

	public long getLong(String key) {
		// Returns 0 when the key is absent.
		return Settings.System.getLong(getResolver(), key, 0l);
	}

	public void putLong(String key, long value) {
		if (PermissionUtils.hasPermission(app,
				Manifest.permission.WRITE_SETTINGS)) {
			Settings.System.putLong(getResolver(), key, value);
		}
	}

	public ContentResolver getResolver() {
		return app.getContentResolver();
	}

}
