/*
 * Base cleanable entry holding display, selection and path data; clean deletes the single path and
 * marks the item cleaned.
 */
package expert;

import android.os.Build;

import java.io.File;
import java.io.Serializable;

public class CleanItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String pkgName;
    public String path;
    public long size;
    public FileType itemType;
    public boolean checked;
    public long time;
    public int itemFlags;
    public boolean visible = true;
    public boolean enabled = true;
    protected boolean cleaned;

    public void clean() {
        // Without mounted storage, or on KitKat, the path is deleted through MediaStoreFile and an
        // OutOfMemoryError there is swallowed; cleaned is set either way.
        if (!PathUtil.isStorageMounted() || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            try {
                IoUtils.deleteFile(new MediaStoreFile(path));
            } catch (OutOfMemoryError e) {
            }
        } else {
            PathUtil.deleteFile(new File(path), null);
        }

        cleaned = true;
    }

}
