/*
 * Mirrors the tag-and-message shape of android.util.Log for debug, info, warn, error and verbose.
 * Only debug and info also take a throwable.
 */
package expert;

/**
 * Every method here has an empty body, so these calls log nothing and have no effect.
 */
public class SilentLogger {

	public static void logDebug(String tag, String msg) {
	}

	public static void logDebug(String tag, String msg, Throwable e) {
	}

	public static void logInfo(String tag, String msg) {
	}

	public static void logInfo(String tag, String msg, Throwable e) {
	}

	public static void logWarn(String tag, String msg) {
	}

	public static void logError(String tag, String msg) {
	}

	public static void logVerbose(String tag, String msg) {
	}

}
