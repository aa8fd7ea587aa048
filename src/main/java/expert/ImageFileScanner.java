/*
 * Runs an image scan through ImageScanService and maps its callbacks onto resultSink progress, the
 * IMAGE_FILE size and fileCollector groups. scan refuses to start while busy, stores the share
 * that the listener scales per-image progress against, then passes the stopped flag and the
 * listener to the service.
 */
package expert;

import android.content.Context;

import java.util.List;

/**
 * 扫描手机上图片文件
 */
public class ImageFileScanner extends FileScanner {
    private String TAG = "ImageScanner";
    /**
     * Written by scanImages before the service call and read by the listener's callbacks.
     */
    private int share;
    private Context context;

    public ImageFileScanner(Context context, ScanConfig config) {
        super(context, config);
        this.context = context;
    }

    @Override public void scan(int share) {
        if (busy) {
            // 正在扫描，不能重复扫描
            return;
        }
        busy = true;
        scanImages(share);
        // busy is cleared only after the service call returns.
        busy = false;
    }

    /**
     * Maps service callbacks onto resultSink. onImageFound scales the item position into its part
     * of the scan's share.
     */
    ImageScanListener listener = new ImageScanListener() {
        // No images: the whole share is consumed and the size is reported as 0.
        @Override public void onEmpty() {
            resultSink.onPathScanned(share, null);
            resultSink.onTypeSize(FileType.IMAGE_FILE, 0);
        }

        @Override public void onImageFound(int progress, int size, String path) {
            int part = scaleProgress(share, progress, size);
            resultSink.onPathScanned(part, path);
        }

        @Override public void onSizeCounted(long size) {
            resultSink.onTypeSize(FileType.IMAGE_FILE, size);
        }

        @Override public void onImagesFound(List<TrashGroup> groups) {
            for (TrashGroup item : groups) {
                fileCollector.addItem(FileType.IMAGE_FILE, item);
            }
        }
    };

    private void scanImages(int share) {
        this.share = share;
        ImageScanService.getInstance(context.getContentResolver()).scan(stopped, listener);
    }
}
