/*
 * Gives subclasses a typed reference to the application through the protected app field, and
 * shares the short log tag TAG.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

public abstract class AppHolder<A extends AMApplication> {

	// ==========================================================================================
	// Constants
	// ==========================================================================================

	public static final String TAG = "aet";

	// ==========================================================================================
	// Global variables
	// ==========================================================================================

	protected A app;
	private boolean initialized = false;
	private long startTime = 0L;

	public AppHolder(A app) {

		this.app = app;

	}

}
