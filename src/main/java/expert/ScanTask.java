/*
 * State for one path rule during a TrashScanner walk: its split path segments, the matched
 * directories, and running size and count totals.
 */
package expert;

import java.util.ArrayList;

public class ScanTask {
    public FilePathBean path;

    public String[] checks;

    public ArrayList<String> paths = new ArrayList<String>();

    public long scannedSize;

    public long scannedCount;

    public ScanTask(FilePathBean p) {
        path = p;
    }
    
}
