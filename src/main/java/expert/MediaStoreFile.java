/*
 * File subclass whose delete, on API 19 only, falls back to removing the path through the external
 * MediaStore Files table when a plain delete fails. Its listing and parent methods wrap results in
 * MediaStoreFile, so a recursive walk such as FileUtils.deleteRecursively sends every child's
 * delete through the same override. The content resolver comes from the CleanApplication
 * singleton.
 */
package expert;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.tools.cleanmaster.CleanApplication;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreFile extends File {


    private static final long serialVersionUID = 4419577344774769651L;

    public MediaStoreFile(File dir, String filename) {
        super(dir, filename);
    }


    public MediaStoreFile(String pathname) {
        super(pathname);
    }

    @Override
    public boolean delete() {
        // This tests for exact equality, so every other API level uses the plain File.delete.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return deleteFromMediaStore();
        } else {
            return super.delete();
        }
    }


    @SuppressLint("NewApi")
    public boolean deleteFromMediaStore() {
        // A plain delete that succeeds ends here. A directory that still has entries returns
        // false, so the MediaStore path below only runs for files or empty directories.
        if (super.delete() && !exists()) {
            return true;
        } else if (this.isDirectory()) {
            String[] files = list();
            if (files != null && files.length > 0) {
                return false;
            }
        }

        String path = getAbsolutePath();
        int n = 0;

        ContentValues values = new ContentValues();
        // Rows of the external Files table are matched on the DATA column, which holds the
        // absolute path.
        Uri uri = MediaStore.Files.getContentUri("external");
        ContentResolver contentResolver = CleanApplication.getInstance().getContentResolver();

        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_PLAYLIST);
        try {
            // Sets every row for this path to the playlist media type, and n counts the rows
            // changed. A thrown exception makes the whole call return false.
            n = contentResolver.update(uri, values, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path});
        } catch (Exception e) {
            return false;
        }

        // When no row exists, one is inserted for the path with the playlist type, updated with
        // that type again, then deleted through its own URI. When rows exist, they are deleted by
        // path instead.
        if (n == 0) {
            values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, getAbsolutePath());
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_PLAYLIST);
            Uri insertedUri = contentResolver.insert(uri, values);
            if (insertedUri != null) {
                values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_PLAYLIST);
                contentResolver.update(insertedUri, values, null, null);
                contentResolver.delete(insertedUri, null, null);
            }
        } else {
            contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path});
        }

        // Success is judged by whether the file is gone from disk, not by the resolver's row
        // counts.
        return !exists();
    }


    @Override
    public File[] listFiles() {

        // Built from list() so that each child is a MediaStoreFile rather than a plain File.
        String[] names = list();

        if (names == null) {
            return null;
        }

        int length = names.length;

        MediaStoreFile[] mediaStoreFiles = new MediaStoreFile[length];

        for (int i = 0; i < length; i++) {
            mediaStoreFiles[i] = new MediaStoreFile(this, names[i]);
        }
        return mediaStoreFiles;
    }

    @Override
    public File[] listFiles(FileFilter filter) {
        File[] files = listFiles();

        // A null filter returns the unfiltered array, and a null listing passes through as null.
        if (filter == null || files == null) {
            return files;
        }

        List<File> fileList = new ArrayList<File>(files.length);
        for (File f : files) {
            if (filter.accept(f)) {
                fileList.add(f);
            }
        }
        return fileList.toArray(new MediaStoreFile[fileList.size()]);
    }


    @Override
    public File getParentFile() {

        String parent = getParent();

        if (parent == null) {
            return null;
        }
        // Keeps the parent a MediaStoreFile, and returns null for a path that has no parent.
        return new MediaStoreFile(parent);
    }


    @Override
    public File[] listFiles(FilenameFilter filter) {
        String[] names = list(filter);
        return toFiles(names);
    }

    /**
     * Turns names from list(filter) into MediaStoreFile children of this directory, passing null
     * through.
     */
    private File[] toFiles(String[] paths) {

        if (paths == null) {
            return null;
        }

        int size = paths.length;
        File[] files = new MediaStoreFile[size];

        for (int i = 0; i < size; ++i) {
            files[i] = new MediaStoreFile(this, paths[i]);
        }
        return files;
    }

}
