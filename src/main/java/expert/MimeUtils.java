/*
 * Static shortcut that delegates MIME lookup to the shared MimeTypeResolver instance.
 */
package expert;

public class MimeUtils {

	public static String getMimeType(String uri) {
		return MimeTypeResolver.getInstance().getMimeType(uri);
	}
}
