/*
 * Base of services that share a thread-safe map from names to objects; ConcurrentHashMap rejects
 * null keys and values.
 */
package expert;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service built without arguments; cache keeps what it hands out by name (the task marks).
 */
public abstract class DefaultServiceBase implements BaseService {

    protected final Map<String, Object> cache = new ConcurrentHashMap<>();
}
