/*
 * Caches one service per interface, keyed by the class name. Subclasses override createService to
 * build them, and getService is synchronized, so two threads using one registry cannot build the
 * same type twice.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds each service on first request (createService) and hands out that one instance after.
 */
public class ServiceRegistry {

    protected AMApplication baseApplication;
    private final Map<String, Object> services = new HashMap<>();

    public ServiceRegistry(AMApplication baseApplication) {
        this.baseApplication = baseApplication;
    }

    /**
     * Null for a type this registry does not build.
     */
    protected <T> T createService(Class<T> serviceInterface, String tag) {
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceInterface) {
        String tag = serviceInterface.getName();
        Object service = services.get(tag);
        if (service == null) {
            service = createService(serviceInterface, tag);
            // A null from createService is not stored, so the next request for that type tries to
            // build it again.
            if (service != null) {
                services.put(tag, service);
            }
        }
        return (T) service;
    }
}
