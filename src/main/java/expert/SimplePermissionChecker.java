/*
 * Answers PermissionChecker by handing each query straight to PermissionUtils.hasPermission, with
 * no logic of its own.
 */
package expert;

import android.content.Context;

import com.pelrotor.android.util.PermissionUtils;

public class SimplePermissionChecker implements PermissionChecker {
	
	@Override
	public boolean isGranted(Context context, String permission) {
		return PermissionUtils.hasPermission(context, permission);
	}
}
