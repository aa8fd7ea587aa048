/*
 * Cleanable APK entry whose constructor tags it APK_FILE; hasFlag is true only when every bit of
 * the given mask is set in flags.
 */
package expert;

public class ApkItem extends CleanItem {

    public String apkName;
    public int level;
    public int flags;
    public long sizeBytes;

    public ApkItem() {
        itemType = FileType.APK_FILE;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

}
