/*
 * Delegates every check to one DoubleChecker shared by all instances, so the class holds no state
 * of its own.
 */
package expert;

import android.content.Context;

import com.yanzhenjie.permission.checker.DoubleChecker;

/**
 * The check again after settings: the permission tried out by its rules, plus the grant and AppOps.
 */
public class RulePermissionChecker implements PermissionChecker {
	private static final DoubleChecker checker = new DoubleChecker();
	
	@Override
	public boolean isGranted(Context context, String permission) {
		return checker.hasPermission(context, permission);
	}
}
