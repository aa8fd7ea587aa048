/*
 * Sorts a file name into one of the KIND constants by the MIME type MimeUtils gives for it;
 * anything that matches nothing is KIND_OTHER.
 */
package expert;

/**
 * File kinds by name, from the MIME type of the extension.
 */
public class FileNameUtil {

    public static final int KIND_OTHER = 0;
    public static final int KIND_AUDIO = 1;
    public static final int KIND_IMAGE = 2;
    public static final int KIND_VIDEO = 3;
    public static final int KIND_TEXT = 4;
    public static final int KIND_APK = 5;

    public static int fileKind(String name) {
        String mime = MimeUtils.getMimeType(name);
        // Only the top-level type is tested, so "audio/mpeg" and "audio/ogg" are both audio; the
        // code expects a non-null MIME string.
        if (mime.startsWith("audio")) {
            return KIND_AUDIO;
        } else if (mime.startsWith("image")) {
            return KIND_IMAGE;
        } else if (mime.startsWith("video")) {
            return KIND_VIDEO;
        } else if (mime.startsWith("text")) {
            return KIND_TEXT;
        } else if (mime.equals("application/vnd.android.package-archive")) {
            return KIND_APK;
        }
        return KIND_OTHER;
    }
}
