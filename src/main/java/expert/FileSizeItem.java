package expert;

/**
 * Adds the file's modification time, its kind (FileNameUtil), its MediaStore id and its name.
 */
public class FileSizeItem extends CleanItem {

    public long lastModified;
    public int fileKind = FileNameUtil.KIND_OTHER;
    public long mediaId;
    public String fileName;

}
