/*
 * Rebuilds the request signature from RequestBuilder's JSON to confirm how toSignedJson signs and
 * what toJson encodes. The signed form adds device and channel parameters. Added pairs are left
 * out of the JSON body but included in the sign, and the device's own value replaces an added one
 * under the same key.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.hm.base.android.mob.AMApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RequestBuilderTest extends AppTestCase {

    private final AMApplication app = (AMApplication) RuntimeEnvironment.getApplication();

    @Test
    public void signedJsonCarriesDeviceAndChannelParamsAndTheirSign() throws Exception {
        Map<String, String> extra = new HashMap<>();
        extra.put("referrer", "abc");
        extra.put("empty", "");
        extra.put("dm", "overridden");
        // "referrer" is signed but not sent, "empty" is left out of the sign content by the empty
        // check below, and "dm" is replaced by Build.MODEL.
        JSONObject json = new JSONObject(new RequestBuilder(app).toSignedJson(extra, "secret"));

        assertEquals(Build.MODEL, json.getString("dm"));
        assertEquals(app.getChannelInfo().getChannel(), json.getString("chl"));
        assertEquals(app.getSessionId(), json.getString("sid"));
        assertFalse(json.has("referrer"));

        // sorted non-empty pairs, the device's own value winning over an added one of its key
        Map<String, String> signed = new TreeMap<>(extra);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            signed.put(key, json.getString(key));
        }
        // The sign is not part of the content it covers.
        signed.remove("sign");
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // The key comes last, after the trailing ampersand: pairs a=1 and b=2 would be hashed as
        // "a=1&b=2&key=secret".
        assertEquals(Md5Util.md5(content + "key=secret"), json.getString("sign"));

        Map<String, String> added = new HashMap<>();
        added.put("q", "a b&c/d");
        JSONObject plain = new JSONObject(new RequestBuilder(app).toJson(added));
        // toJson form-encodes values, turning a space into +, & into %26 and / into %2F, and adds
        // no sign.
        assertEquals("a+b%26c%2Fd", plain.getString("q"));
        assertEquals(Build.MODEL, plain.getString("dm"));
        assertFalse(plain.has("sign"));
    }
}
