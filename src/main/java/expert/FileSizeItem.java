package expert;

/**
 * Adds a file count, depth starting at 0, and extra size and name.
 */
public class FileSizeItem extends CleanItem {

    public long fileCount;
    public int depth = 0;
    public long size2;
    public String name2;

}
