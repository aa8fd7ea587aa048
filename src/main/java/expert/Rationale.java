/*
 * Generic in the data shown with it; the user's choice comes back through the RationaleCallback
 * argument.
 */
package expert;

import android.content.Context;

/**
 * Tells the user why the permission is needed, then goes on (opens settings) or cancels through the callback.
 */
public interface Rationale<T> {
	
	void showRationale(Context context, T data, RationaleCallback callback);
}
