/*
 * Keeps listeners in a list; snapshot copies that list under the list's own lock so callers can
 * iterate a stable copy.
 */
package expert;

import java.util.ArrayList;
import java.util.List;

public abstract class ObserverList<T> implements Listenable<T> {
  protected List<T> items;

  public ObserverList() {
    items = new ArrayList<T>();
  }

  protected List<T> snapshot() {
    synchronized (items) {
      return new ArrayList<T>(items);
    }
  }
}
