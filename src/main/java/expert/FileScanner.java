/*
 * Shared base of the scanners. Subclasses implement scan, report progress and per-type totals
 * through resultSink, and add what they find to fileCollector. splitProgress and scaleProgress
 * divide a scan's progress share among its items.
 */
package expert;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the scanners. A scan is given a progress share and reports it back in parts
 * through resultSink, each with the path just scanned, so the parts add up to the share. Found
 * items go to fileCollector by type.
 */
public abstract class FileScanner {

    /**
     * Receives the scan's progress parts and each type's total size.
     */
    public interface ResultSink {
        void onPathScanned(int share, String path);

        void onTypeSize(FileType type, long size);
    }

    /**
     * Found items, by type, in the order they were added.
     */
    public static class FileCollector {
        private final Map<FileType, List<CleanItem>> items = new HashMap<>();

        public synchronized void addItem(FileType type, CleanItem item) {
            List<CleanItem> list = items.get(type);
            if (list == null) {
                list = new ArrayList<>();
                items.put(type, list);
            }
            list.add(item);
        }

        /**
         * null while nothing of the type was found.
         */
        public synchronized List<CleanItem> getItems(FileType type) {
            // Returns the collector's own list, the one addItem appends to, not a copy.
            return items.get(type);
        }
    }

    public ResultSink resultSink;
    public final FileCollector fileCollector = new FileCollector();
    /**
     * volatile, so a stop set from another thread is seen by the scanning thread.
     */
    public volatile boolean stopped;
    protected volatile boolean busy;

    /**
     * Neither argument is kept.
     */
    public FileScanner(Context context, ScanConfig config) {
    }

    public abstract void scan(int share);

    /**
     * Splits share into one part per item, weighted when weights are given and equal otherwise.
     * The parts add up to share.
     */
    protected int[] splitProgress(int[] weights, String[] items, int share) {
        int[] parts = new int[items.length];
        long total = 0;
        for (int i = 0; i < items.length; i++) {
            total += weights == null ? 1 : weights[i];
        }
        long before = 0;
        for (int i = 0; i < items.length; i++) {
            long upTo = before + (weights == null ? 1 : weights[i]);
            // Each part is the difference of two rounded running totals, so rounding never loses
            // or adds a unit: share 100 over 3 equal items gives 33, 33 and 34, and weights {1, 3}
            // on share 10 give 2 and 8. All-zero weights give all-zero parts, and weights needs at
            // least as many entries as items.
            parts[i] = total == 0 ? 0 : (int) (share * upTo / total - share * before / total);
            before = upTo;
        }
        return parts;
    }

    /**
     * The part of share that belongs to item index of count; the parts of all items add up to share.
     */
    protected int scaleProgress(int share, int index, int count) {
        if (count <= 0) {
            return share;
        }
        // Uses the same running-total rounding: share 10 over count 3 gives 3, 3 and 4 for indexes
        // 0, 1 and 2.
        return (int) ((long) share * (index + 1) / count - (long) share * index / count);
    }
}
