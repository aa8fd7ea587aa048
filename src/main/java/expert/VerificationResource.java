/*
 * Holder exposing a verification script's URL, vendor key and parameters through getters.
 */
package expert;

import java.net.URL;

public final class VerificationResource {

    private URL url;
    private String vendorKey;
    private String parameters;

    public String getVendorKey() {
        return this.vendorKey;
    }

    public URL getUrl() {
        return this.url;
    }

    public String getParameters() {
        return this.parameters;
    }
}
