/*
 * Grouping item with a title, description and child SortableItems; disabled by default like its
 * children.
 */
package expert;

import java.util.ArrayList;
import java.util.List;

public class TrashGroup extends CleanItem {

    public String title;
    public String desc;
    public int itemCount = 0;

    public List<SortableItem> children = new ArrayList<SortableItem>();

    public TrashGroup() {
        enabled = false;
    }

}
