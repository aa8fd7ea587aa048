/*
 * Base for objects that supply a Context and start activities for permission flows, plus a shared
 * overlay check built on that context.
 */
package expert;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PermissionSource {
	/**
	 * Fetched from getContext() on first use and reused afterwards.
	 */
	private AppOpsManager appOps;
	
	private AppOpsManager getAppOps() {
		if (appOps == null)
			appOps = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
		return appOps;
	}
	
	public final boolean canDrawOverlays() {
		// From Android M the overlay app-op is checked for this process's uid and package; earlier
		// versions always report true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Context context = getContext();
			int mode = getAppOps().checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
			return mode == AppOpsManager.MODE_ALLOWED;
		} else {
			return true;
		}
	}
	
	public abstract Context getContext();
	
	public abstract void startActivity(Intent intent, int requestCode);
	
	public abstract boolean shouldShowRationale(String permission);
}
