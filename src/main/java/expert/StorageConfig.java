/*
 * Captures the context's absolute cache and files directory paths when it is constructed.
 */
package expert;

import android.content.Context;

public class StorageConfig {
	public static final String TAG = "afo";

	private String cacheDir;

	private String filesDir;

	public StorageConfig(Context ctx) {
		this.cacheDir = ctx.getCacheDir().getAbsolutePath();
		this.filesDir = ctx.getFilesDir().getAbsolutePath();
	}

}
