/*
 * Adapts a plain Android Context to PermissionSource, using Activity calls when the context is an
 * Activity and fallbacks otherwise.
 */
package expert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class AndroidPermissionSource extends PermissionSource {
	
	private Context context;
	
	public AndroidPermissionSource(Context context) {
		this.context = context;
	}
	
	@Override
	public Context getContext() {
		return context;
	}
	
	@Override
	public void startActivity(Intent intent, int requestCode) {
		// Only an Activity can deliver a result, so requestCode is used there and ignored for any
		// other context.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
			// setFlags replaces any flags the intent already carried.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	@Override
	public boolean shouldShowRationale(String permission) {
		// Runtime permission rationale exists only from Android M on, so earlier versions always
		// report false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return false;
		
		if (context instanceof Activity) {
			return ((Activity) context).shouldShowRequestPermissionRationale(permission);
		} else {
			PackageManager pm = context.getPackageManager();
			try {
				// Without an Activity, this looks up a public shouldShowRequestPermissionRationale
				// method on the PackageManager's runtime class; if that method is missing or the
				// call fails, the result is false.
				Method method = pm.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
				if (!method.isAccessible()) method.setAccessible(true);
				return (Boolean) method.invoke(pm, permission);
			} catch (Exception e) {
				return false;
			}
		}
	}
}
