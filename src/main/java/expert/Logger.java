/*
 * Static helper that forwards warnings to Android's Log.w.
 */
package expert;

import android.util.Log;

public class Logger {
	public static void warn(String tag, String s) {
		Log.w(tag, s);
	}
}
