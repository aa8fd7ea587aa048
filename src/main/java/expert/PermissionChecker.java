/*
 * Answers whether one permission is granted for a given context.
 */
package expert;

import android.content.Context;

public interface PermissionChecker {
	
	boolean isGranted(Context context, String permission);
}
