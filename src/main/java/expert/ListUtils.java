/*
 * Returns a list's first element, or null when the list is empty; a null list throws.
 */
package expert;

import java.util.List;

public class ListUtils {

    public static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
