/*
 * Creates objects lazily and caches one per class name plus suffix in a static ConcurrentHashMap
 * that every provider shares. getCached reads the map, and on a miss reads it again under a lock
 * on the Class object before calling the subclass's create. So concurrent first calls for the same
 * key create only one object.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ObjectProvider {

	// ==========================================================================================
	// Global variables
	// ==========================================================================================

	protected static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>(
			200, 0.75f, 1);
	protected AMApplication application;

	// ==========================================================================================
	// Constructor
	// ==========================================================================================

	/**
	 * Class constructor.
	 */
	public ObjectProvider(AMApplication app) {
		this.application = app;
	}

	// ==========================================================================================
	// Utility methods
	// ==========================================================================================

	@SuppressWarnings("unchecked")
	protected <T> T get(Class<T> clazz) {

		// An empty suffix makes the key just the class name, for example expert.StorageConfig.
		return getCached(clazz, "");

	}

	@SuppressWarnings("unchecked")
	protected <T> T getCached(Class<T> clazz, String suffix) {

		String keyString = clazz.getName() + suffix;

		Object target = cache.get(keyString);

		if (target == null) {

			// Locking on the Class object serializes creation for that class across all its
			// suffixes.
			synchronized (clazz) {

				target = cache.get(keyString);

				if (target == null) {
					target = create(clazz, suffix);
					// The cache is static, so the first object created for a key is shared by all
					// providers, whatever application each holds.
					cache.putIfAbsent(keyString, target);
				}

			}

		}

		return (T) target;

	}

	protected abstract <T> T create(Class<T> clazz, String suffix);

}
