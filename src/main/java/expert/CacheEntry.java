/*
 * Keeps a file's length and modification time beside its parsed item, so callers can tell whether
 * the item still matches the file.
 */
package expert;

import java.io.File;

/**
 * One indexed file: its item, kept while the file keeps the length and time it had when read.
 */
public class CacheEntry {

    private final CleanItem item;
    private final long length;
    private final long lastModified;

    CacheEntry(File file, CleanItem item) {
        this.item = item;
        this.length = file.length();
        this.lastModified = file.lastModified();
    }

    /**
     * A change in either value makes the entry stale, for example a same-sized file with a new
     * timestamp.
     */
    boolean isCurrent(File file) {
        return file.length() == length && file.lastModified() == lastModified;
    }

    /**
     * null when the file could not be read as what it was indexed as.
     */
    public CleanItem getItem() {
        return item;
    }
}
