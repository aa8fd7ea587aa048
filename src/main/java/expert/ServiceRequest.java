/*
 * A plain holder of a URL and its parameter map. Both start null, and the setter keeps the given
 * map itself rather than a copy.
 */
package expert;

import java.util.Map;

/**
 * A request to a URL with its parameters.
 */
public class ServiceRequest {

    private String url;
    private Map<String, String> params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
