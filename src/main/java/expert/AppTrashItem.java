/*
 * Deletes an app's leftover files: a regular item removes each non-empty path in its list, while
 * any other item falls back to the single-path deletion in CleanItem.
 */
package expert;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class AppTrashItem extends CleanItem implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public boolean regular;
    
    public String desc;
    public int kind;
    public String pkgName2;
    public String label;
    public int sizeType;
    
    public ArrayList<String> paths;

    @Override
    public void clean() {
        if (regular && paths != null) {
            for (String item : paths) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // When storage isn't mounted, or on KitKat, each path is deleted recursively
                // through a MediaStoreFile wrapper instead of plain File deletion.
                if (!PathUtil.isStorageMounted() || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    FileUtils.deleteRecursively(new MediaStoreFile(item));
                } else {
                    PathUtil.deleteFile(new File(item), null);
                }
            }
            cleaned = true;
        } else if (!regular) {
            super.clean();
        } else {
            // A regular item whose path list is null deletes nothing, stays not cleaned and only
            // logs a warning.
            SilentLogger.logWarn("AppTrashItem", "AppTrashItem clean regular is error !");
        }
    }
    
}
