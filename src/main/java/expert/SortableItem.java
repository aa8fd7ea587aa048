/*
 * Clean item ordered by timestamp, disabled by default, carrying a second package name, label and
 * path.
 */
package expert;

public class SortableItem extends CleanItem implements Comparable {

    public long timestamp;
    public String pkgName3;
    public String label;
    public String path2;

    @Override
    public int compareTo(Object object) {
        // Comparing with an object that isn't a SortableItem throws ClassCastException.
        return compareTimestamp((SortableItem) object);
    }

    public SortableItem() {
        enabled = false;
    }

    public int compareTimestamp(SortableItem item) {
        // A null argument compares equal instead of throwing.
        if (item == null) {
            return 0;
        }
        if (timestamp < item.timestamp) {
            return -1;
        } else if (timestamp > item.timestamp) {
            return 1;
        }
        return 0;
    }

}
