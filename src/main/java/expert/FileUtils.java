/*
 * String helpers that add or strip a single leading or trailing File.separatorChar, plus a
 * recursive delete that removes children before their directory.
 */
package expert;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

	/**
	 * Recursively delete {@code file} and, for a directory, everything in it.
	 */
	public static void deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();

			// listFiles returns null on an I/O error, and an empty directory needs no walk, so
			// both cases go straight to deleting the directory itself. delete results are ignored
			// throughout.
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < files.length; i++) {
				File content = files[i];
				deleteRecursively(content);
			}
			file.delete();
		}
	}

	public static String stripLeadingSeparator(String filename) {
		// Null, empty and one-character names come back unchanged, so "/" stays "/", while "/a/b"
		// becomes "a/b".
		if (!TextUtils.isEmpty(filename) && filename.length() != 1) {
			if (filename.charAt(0) == File.separatorChar) {
				return filename.substring(1, filename.length());
			}
		}

		return filename;
	}

	public static String stripTrailingSeparator(String filename) {
		if (!TextUtils.isEmpty(filename) && filename.length() != 1) {
			if (filename.charAt(filename.length() - 1) == File.separatorChar) {
				return filename.substring(0, filename.length() - 1);
			}
		}

		return filename;
	}

	public static String ensureLeadingSeparator(String filename) {
		// Null or empty input yields just the separator, and "a" becomes "/a".
		if (TextUtils.isEmpty(filename)) {
			return File.separator;
		}

		if (filename.charAt(0) != File.separatorChar) {
			filename = File.separatorChar + filename;
		}

		return filename;
	}
}
