/*
 * Queries MediaStore for image paths, sizes and modification times and reports progress row by
 * row. Images whose files still exist are grouped by parent folder, and the groups and their total
 * size go to the listener. The single instance keeps the resolver from its latest getInstance
 * call.
 */
package expert;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the images that MediaStore knows and that still exist, grouped by the folder that holds
 * them: one TrashGroup per folder, its images oldest first.
 */
public class ImageScanService {

    private static ImageScanService instance;

    private ContentResolver resolver;

    private ImageScanService() {
    }

    public static synchronized ImageScanService getInstance(ContentResolver resolver) {
        if (instance == null) {
            instance = new ImageScanService();
        }
        // Replaced on every call, so a scan uses the resolver that was passed in last.
        instance.resolver = resolver;
        return instance;
    }

    /**
     * Reports each row with its position out of the rows and one more, then the groups, the last
     * part with the null path that ends the scan, and their total size; onEmpty alone when there is
     * no row. A scan already stopped reports nothing.
     */
    public void scan(boolean stopped, ImageScanListener listener) {
        // stopped is read only here; a scan that has begun runs through every row.
        if (stopped) {
            return;
        }
        Map<String, TrashGroup> groups = new LinkedHashMap<>();
        long total = 0;
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_MODIFIED}, MediaStore.Images.Media.DATA + " is not null", null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // This is the same total on every row. It stays 0 when the cursor is null or
                // empty, and that is what sends the scan to onEmpty.
                count = cursor.getCount();
                // Positions start at 0, so 4 rows report 0 to 3 of 5, and the closing call reports
                // 4 of 5 with a null path.
                listener.onImageFound(cursor.getPosition(), count + 1, path);
                // Rows whose file is gone still count toward progress but join no group or total.
                if (!new File(path).exists()) {
                    continue;
                }
                File file = new File(path);
                TrashGroup group = groups.get(file.getParent());
                if (group == null) {
                    group = new TrashGroup();
                    group.itemType = FileType.IMAGE_FILE;
                    group.path = file.getParent();
                    group.title = file.getParentFile().getName();
                    groups.put(group.path, group);
                }
                SortableItem item = new SortableItem();
                item.itemType = FileType.IMAGE_FILE;
                item.path = path;
                item.name = file.getName();
                // Size and timestamp come from MediaStore's columns, not from the file;
                // DATE_MODIFIED is in seconds since the epoch.
                item.size = cursor.getLong(1);
                item.timestamp = cursor.getLong(2);
                group.children.add(item);
                group.itemCount++;
                group.size += item.size;
                total += item.size;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (count == 0) {
            listener.onEmpty();
            return;
        }
        List<TrashGroup> result = new ArrayList<>(groups.values());
        for (TrashGroup group : result) {
            // Children are sorted by SortableItem's own ordering, while the LinkedHashMap keeps
            // the groups in the order their folders were first met.
            Collections.sort(group.children);
        }
        // When every row's file is gone, this list is empty, yet onEmpty is not called.
        listener.onImagesFound(result);
        listener.onImageFound(count, count + 1, null);
        listener.onSizeCounted(total);
    }
}
