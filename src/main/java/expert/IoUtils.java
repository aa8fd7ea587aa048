/*
 * Reads a file into a UTF-8 string, closes streams while swallowing close errors, and deletes
 * files or directory trees. readText hands its stream to closeQuietly in a finally block, so the
 * stream is closed on success and on failure alike.
 */
package expert;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IoUtils {

    /**
     * The whole file as text, or null when it cannot be read.
     */
    public static String readText(String path) {
        // Kept outside the try so the finally block can close it; it stays null when opening
        // fails, and closeQuietly skips null.
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any IOException, including a missing file, gives null rather than partial text.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes file, or a directory with its content; true when it is gone.
     */
    public static boolean deleteFile(File file) {
        FileUtils.deleteRecursively(file);
        return !file.exists();
    }
}
