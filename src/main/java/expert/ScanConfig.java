/*
 * Reads the storage state once, in the constructor, so a later mount or unmount needs a new
 * config. The empty array lets callers loop without a null check, and getStorageRoots hands out
 * the same array each time.
 */
package expert;

import android.os.Environment;

/**
 * What a scanner walks: the storage roots of the device, taken when the config is made. There are
 * none while the external storage is not mounted.
 */
public class ScanConfig {

    private final String[] storageRoots;

    public ScanConfig() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageRoots = new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
        } else {
            storageRoots = new String[0];
        }
    }

    public String[] getStorageRoots() {
        return storageRoots;
    }
}
