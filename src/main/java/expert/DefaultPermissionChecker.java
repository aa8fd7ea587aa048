/*
 * Answers permission checks by delegating to one StandardChecker that every instance of this class
 * shares.
 */
package expert;

import android.content.Context;

import com.yanzhenjie.permission.checker.StandardChecker;

/**
 * The permission grant plus its AppOps mode.
 */
public class DefaultPermissionChecker implements PermissionChecker {
	private static final StandardChecker checker = new StandardChecker();
	
	@Override
	public boolean isGranted(Context context, String permission) {
		return checker.hasPermission(context, permission);
	}
}
