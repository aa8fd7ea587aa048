/*
 * Appends URL-encoded query parameters to a URI, joining them with "&" and adding "?" only when
 * the URI has none.
 */
package expert;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrlBuilder {

    public static String appendParams(String uri, Map<String, String> params) throws Exception {
        if (null == params || params.isEmpty()) {
            return uri;
        } else {
            Set keys = params.keySet();
            Iterator it = keys.iterator();
            StringBuffer sb = new StringBuffer("");

            while (it.hasNext()) {
                String key = (String) it.next();
                // A null value makes encode throw, and the exception propagates out; values that
                // encode to empty are skipped.
                String value = URLEncoder.encode(params.get(key), "utf-8");
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }

            String params_str = sb.toString();
            if (TextUtils.isEmpty(params_str)) {
                return uri;
            } else {
                // "a?x=1" with {y=2} gives "a?x=1&y=2", while "a" gives "a?y=2" once the leading
                // "&" is dropped.
                if (uri.contains("?")) {
                    return uri + sb.toString();
                } else {
                    if (params_str.startsWith("&")) {
                        sb.deleteCharAt(0);
                    }
                    return uri + "?" + sb.toString();
                }
            }
        }
    }
}
