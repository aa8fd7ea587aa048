/*
 * Maps a file name's extension to a MIME string by checking a small built-in table first and the
 * platform MimeTypeMap second. One instance is created when the class loads.
 */
package expert;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeResolver {

	private static MimeTypeResolver instance = new MimeTypeResolver();
	private Map<String, String> extensionMap;

	public static synchronized MimeTypeResolver getInstance() {
		if (instance == null) {
			instance = new MimeTypeResolver();
		}
		return instance;
	}

	private MimeTypeResolver() {
		initMappings();
	}

	private void initMappings() {
		extensionMap = new HashMap<String, String>();
		// Keys include the leading dot and are compared after lower-casing. These entries map to
		// the plain value "audio", not a full MIME type.
		extensionMap.put(".opus", "audio");
		extensionMap.put(".ogg", "audio");
	}

	public String getMimeType(String uri) {
		String extension = getExtension(uri);
		if (!TextUtils.isEmpty(extension)) {
			extension = extension.toLowerCase();
			if (extensionMap.containsKey(extension)) {
				return extensionMap.get(extension);
			} else {
				// MimeTypeMap expects the extension without its dot. An unknown extension falls
				// through to the empty-string result.
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
				if (mimeType != null)
					return mimeType;
			}
		}

		return "";
	}

	public static String getExtension(String filename) {
		if (filename == null) {
			return null;
		}
		// The extension runs from the last dot, so "a.tar.GZ" gives ".GZ". A name with no dot
		// gives "", and null gives null.
		int index = filename.lastIndexOf(".");
		if (index >= 0)
			return filename.substring(index);
		return "";
	}
}
