/*
 * A mutable record that ProcessScanner fills, setting flags while grouping and appending pids
 * through the package-private list.
 */
package expert;

import java.util.ArrayList;
import java.util.List;

/**
 * The running processes of one package.
 */
public class ProcessInfo {

    public String packageName;
    public int uid;
    public boolean isSystem;
    public boolean isForeground;
    public boolean isSelf;
    final List<Integer> pids = new ArrayList<>();

    public ProcessInfo(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }

    public int[] getPids() {
        // Unboxes into a new array, so changing the result leaves the list alone.
        int[] result = new int[pids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = pids.get(i);
        }
        return result;
    }
}
