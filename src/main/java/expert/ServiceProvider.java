/*
 * Looks up a BaseService by its service class; AbstractServiceLocator returns null when nothing
 * matches.
 */
package expert;

public interface ServiceProvider {
  BaseService getService(Class<?> serviceClass);
}
