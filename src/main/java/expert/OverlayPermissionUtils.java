/*
 * Checks whether the app may draw overlays. On KitKat and later it calls AppOpsManager.checkOp by
 * reflection; on older systems it tests a bit in the application flags. Any failure on the
 * reflective path yields false rather than an exception.
 */
package expert;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限检测
 */
public class OverlayPermissionUtils {
	
	/**
	 * Synchronized on the class; it only returns what Platform.isMiui() reports.
	 */
	public static synchronized boolean isAvailable() {
		return Platform.isMiui();
	}
	
	/**
	 * Whether the app may draw on top of other apps.
	 *
	 * @param context provide the context
	 * @return true if you can draw overlay on others
	 */
	public static boolean canDrawOverlays(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// AppOpsManager.OP_SYSTEM_ALERT_WINDOW
			return checkOp(context, 24);
		} else {
			// Tests a single flag bit and is true only when that bit is set.
			return (context.getApplicationInfo().flags & 0x8000000) == 0x8000000;
		}
	}
	
	/**
	 * Checks AppOps for those Android 4.4 or above
	 *
	 * @param op 来自对应的AppOps
	 * @return whether the operation of the given param is allowed
	 */
	private static boolean checkOp(Context context, int op) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				// The op is checked for Binder.getCallingUid() and for the package name read back
				// from PackageManager; a NameNotFoundException from that lookup lands in the catch
				// and gives false.
				Object result = invokeOpMethod(manager, "checkOp", op, Binder.getCallingUid(), getPackageName(context));
				// Only MODE_ALLOWED counts; any other mode returns false.
				if ((Integer) result == AppOpsManager.MODE_ALLOWED) {
					return true;
				}
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
		return false;
	}
	
	private static String getPackageName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
	}
	
	private static Object invokeOpMethod(AppOpsManager manager, String methodName, int op, int uid, String packageName) {
		// Looks up checkOp(int, int, String) as declared on the manager's runtime class and
		// invokes it with boxed arguments.
		Class clz = manager.getClass();
		try {
			Class[] paramTypes = new Class[3];
			paramTypes[0] = int.class;
			paramTypes[1] = int.class;
			paramTypes[2] = String.class;
			Method method = clz.getDeclaredMethod(methodName, paramTypes);
			Object[] args = new Object[3];
			args[0] = op;
			args[1] = uid;
			args[2] = packageName;
			return method.invoke(manager, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// On any reflection failure this returns -1, which differs from MODE_ALLOWED (0), so
		// checkOp reports false.
		return -1;
	}
}
