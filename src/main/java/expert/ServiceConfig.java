/*
 * Both timeout getters return DEFAULT_TIMEOUT unless a subclass overrides them.
 */
package expert;

/**
 * Settings of a storage service; subclasses also build its requests.
 */
public class ServiceConfig {

    public static final int DEFAULT_TIMEOUT = 10000;

    public int getConnectTimeout() {
        return DEFAULT_TIMEOUT;
    }

    public int getReadTimeout() {
        return DEFAULT_TIMEOUT;
    }
}
