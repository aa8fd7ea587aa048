/*
 * Callbacks for image results: per-image progress, groups, total size and none found.
 */
package expert;

import java.util.List;

public interface ImageScanListener {
    void onImagesFound(List<TrashGroup> groups);

    void onImageFound(int progress, int size, String path);

    void onSizeCounted(long size);

    void onEmpty();
}
