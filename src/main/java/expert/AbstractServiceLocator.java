/*
 * Looks up services registered per service class, where each entry holds parallel arrays of
 * implementation classes and cached instances. getService first checks that the requested class is
 * a BaseService and finds its entry in the shared map. It then picks an implementation slot with
 * indexOf. Singleton service types get an instance that is built once and cached in the entry; any
 * other type gets a fresh instance built by reflection. The constructor starts the map empty, and
 * nothing in this class adds to it.
 */
package expert;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractServiceLocator implements ServiceProvider {
  /**
   * Keyed by service class with exact-key lookup, so a subclass or interface of a registered key
   * finds no entry.
   */
  protected Map<Class<?>, ServiceEntry> entries;

  /**
   * classes[i] and instances[i] describe the same slot; getService fills instances[i] when it
   * first builds a singleton for slot i.
   */
  public class ServiceEntry {
    public Class<?>[] classes;
    public BaseService[] instances;

    public ServiceEntry(Class<?>[] classes, BaseService[] instances) {
      this.classes = null;
      this.instances = null;
      this.classes = classes;
      this.instances = instances;
    }
  }

  public AbstractServiceLocator() {
    entries = new HashMap<Class<?>, ServiceEntry>();
  }

  @Override
  public BaseService getService(Class<?> serviceClass) {
    return getService(serviceClass, null);
  }

  /**
   * Returns null when the class is null or not a BaseService, when no entry is registered, when
   * implClass matches no slot, or when construction throws (the exception is only printed).
   */
  public BaseService getService(Class<?> serviceClass, Class<?> implClass) {
    if (serviceClass == null || !BaseService.class.isAssignableFrom(serviceClass)) {
      return null;
    }
    BaseService instance = null;
    ServiceEntry entry = findEntry(serviceClass);
    if (entry == null) {
      return null;
    }
    int pos = indexOf(entry, implClass);
    if (-1 == pos) {
      return null;
    }
    // singleton services are created once and cached in the entry
    if (SingletonService.class.isAssignableFrom(serviceClass)) {
      // One lock on the class object is shared by every locator instance, so the check-then-create
      // step runs at most once per slot.
      synchronized (AbstractServiceLocator.class) {
        if (entry.instances[pos] != null) {
          instance = entry.instances[pos];
        } else {
          try {
            instance = (BaseService) entry.classes[pos].newInstance();
            entry.instances[pos] = instance;
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    } else {
      synchronized (AbstractServiceLocator.class) {
        try {
          instance = (BaseService) entry.classes[pos].newInstance();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return instance;
  }

  private ServiceEntry findEntry(Class<?> serviceClass) {
    if (serviceClass == null) {
      return null;
    }
    return entries.get(serviceClass);
  }

  private int indexOf(ServiceEntry entry, Class<?> implClass) {
    if (entry == null || entry.classes == null || entry.classes.length == 0) {
      return -1;
    }
    // A null implClass selects the first slot, so getService(X) uses classes[0] of a non-empty
    // entry.
    if (implClass == null) {
      return 0;
    }
    for (int i = 0; i < entry.classes.length; i++) {
      // Compared by identity, so only the exact registered class matches, not a subclass.
      if (implClass == entry.classes[i]) {
        return i;
      }
    }
    return -1;
  }
}
