/*
 * Builds the referrer submit request, sending the GA referrer and its time as the plain string
 * params "referrer" and "rts". A null gaRef is kept as a null map value.
 */
package expert;

import java.util.HashMap;
import java.util.Map;

public class ReferrerRequestBuilder extends ServiceConfig {

    public ServiceRequest buildRequest(String gaRef, long referrerTime) {
        Map<String, String> plainParams = new HashMap<>();
        plainParams.put("referrer", gaRef);
        plainParams.put("rts", String.valueOf(referrerTime));
        ServiceRequest result = new ServiceRequest();
        result.setUrl("http://referrer.example/api/rfb");
        result.setParams(plainParams);
        return result;
    }
}
