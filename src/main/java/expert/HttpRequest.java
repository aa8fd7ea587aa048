/*
 * Request settings used by HttpServiceBase.fetchBytes. Its timeouts start at
 * ServiceConfig.DEFAULT_TIMEOUT and replace the service's configured ones, and cacheable is passed
 * to setUseCaches.
 */
package expert;

/**
 * A plain GET request with its own timeouts; cacheable lets the HTTP cache answer it.
 */
public class HttpRequest extends ServiceRequest {

    private int connectTimeout = ServiceConfig.DEFAULT_TIMEOUT;
    private int readTimeout = ServiceConfig.DEFAULT_TIMEOUT;
    /**
     * false by default, so the HTTP cache does not answer unless this is set.
     */
    private boolean cacheable;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }
}
