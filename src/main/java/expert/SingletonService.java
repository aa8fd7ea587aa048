package expert;

/**
 * Marker interface; AbstractServiceLocator caches one instance per slot for service classes that
 * implement it.
 */
public interface SingletonService {
}
