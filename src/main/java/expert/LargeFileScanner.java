/*
 * Finds files of at least 10 MiB through the MediaStore files table on external storage. It leaves
 * out paths with no known MIME type, videos, images and paths that no longer exist. Each kept row
 * becomes a FileSizeItem in fileCollector and adds its MediaStore size to a running total. The
 * collected list is then sorted largest first. The finally block reports the full share and the
 * total however the loop ends, and the busy flag rejects a second call while one runs.
 */
package expert;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scanner to find large files.
 */
public class LargeFileScanner extends FileScanner {
    private Context context;

    public LargeFileScanner(Context context, ScanConfig config) {
        super(context, config);
        this.context = context;
    }

    @Override public void scan(int share) {
        if (busy) {
            // 正在扫描，不能重复扫描
            return;
        }
        busy = true;
        scanLargeFiles(share);
        busy = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) private void scanLargeFiles(int share) {
        Cursor cursor = null;
        String path;
        String mime;
        long totalSize = 0;
        try {
            // Column order matters: index 0 is the path, 1 the size and 2 the id, as read below;
            // 10485760 bytes is 10 × 1024 × 1024.
            cursor = context.getContentResolver()
                    .query(MediaStore.Files.getContentUri("external"), new String[] {
                            "_data", "_size", "_id"
                    }, "_size >= 10485760",//10MB以上
                            null, null);
            // Returning inside try still runs finally, so an empty result reports the share and a
            // total of 0.
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }
            long id;
            long size;
            File file;
            while (cursor.moveToNext()) {
                // A stop keeps the items already added and reports their partial total through
                // finally.
                if (stopped) {
                    return;
                }
                path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                // Paths without a known MIME type are skipped, as are videos and images.
                mime = MimeUtils.getMimeType(path);
                if (TextUtils.isEmpty(mime)) {
                    continue;
                }
                //去除视频和图片
                if (mime.startsWith("video") || mime.startsWith("image")) {
                    continue;
                }

                // Add item to list.
                size = cursor.getLong(1);
                id = cursor.getLong(2);
                file = new File(path);
                if (!new File(path).exists()) {
                    continue;
                }
                // The total grows even if addLargeFile then drops the item because the scan was
                // stopped.
                totalSize += size;
                addLargeFile(file, path, size, id);
            }
            List list = fileCollector.getItems(FileType.LARGE_FILE);
            if (list != null) {
                // Sorted by time in descending order; addLargeFile stores the size in time, so of
                // items of 20 MB and 12 MB the 20 MB one comes first.
                Collections.sort(list,
                        new Comparator<CleanItem>() {
                            @Override public int compare(CleanItem lhs, CleanItem rhs) {
                                return compareBySize(lhs, rhs);
                            }

                            public int compareBySize(CleanItem lhs, CleanItem rhs) {
                                if (lhs.time < rhs.time) return 1;
                                if (lhs.time > rhs.time) return -1;
                                return 0;
                            }
                        });
            }
        } catch (Exception ex) {
            // 结果在 finally 中回报
        } finally {
            resultSink.onPathScanned(share, null);
            resultSink.onTypeSize(FileType.LARGE_FILE, totalSize);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void addLargeFile(File file, String path, long size, long id) {
        FileSizeItem info = new FileSizeItem();
        info.mediaId = id;
        info.itemType = FileType.LARGE_FILE;
        info.fileName = file.getName();
        info.lastModified = file.lastModified();
        info.fileKind = FileNameUtil.fileKind(info.fileName);
        info.path = path;
        info.itemFlags = 1;
        // time holds the byte size, which the sort in scanLargeFiles depends on.
        info.time = size;
        info.enabled = false;
        info.visible = false;

        // The item is built first, but nothing is added once the scan is stopped.
        if (stopped) {
            return;
        }
        fileCollector.addItem(FileType.LARGE_FILE, info);
    }
}
