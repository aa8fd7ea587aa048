/*
 * Collects device, channel, network and session details into a map and writes them out as JSON.
 * The constructor fills the map once. toSignedJson computes a sign over those entries plus
 * caller-supplied static ones, stores it as "sign" and writes only the instance entries. toJson
 * writes the instance entries plus URL-encoded extras. Both return an empty string if building the
 * JSON fails.
 */
package expert;

import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class RequestBuilder {

    private HashMap<String, String> params;

    public RequestBuilder(AMApplication application) {
        params = new HashMap<>();
        addBaseParams(application);
    }

    private void addBaseParams(AMApplication application) {
        DeviceInfo deviceInfo = application.getDeviceInfo();
        ChannelInfo channelInfo = application.getChannelInfo();

        // Every value goes through putIfNotEmpty, so null or empty fields are left out of the map
        // instead of being sent blank.
        putIfNotEmpty("sv", deviceInfo.getSoftwareVersion());
        putIfNotEmpty("imei", deviceInfo.getImei());
        putIfNotEmpty("osv", deviceInfo.getOsVersion());
        putIfNotEmpty("dm", deviceInfo.getDeviceModel());
        putIfNotEmpty("rslt", deviceInfo.getResolution());
        putIfNotEmpty("cpu", deviceInfo.getCpu());
        putIfNotEmpty("adid", deviceInfo.getAdId());
        putIfNotEmpty("devid", deviceInfo.getDeviceId());
        // Numbers are turned into strings first, so they are always present; a version code of 0
        // still goes in as "0".
        putIfNotEmpty("vc", String.valueOf(deviceInfo.getVersionCode()));
        putIfNotEmpty("brand", deviceInfo.getBrand());
        putIfNotEmpty("carrier", deviceInfo.getCarrier());

        if (channelInfo != null) {
            putIfNotEmpty("pid", channelInfo.getProductId());
            putIfNotEmpty("chl", channelInfo.getChannel());
            putIfNotEmpty("orginchl", channelInfo.getOriginChannel());
            putIfNotEmpty("fuid", channelInfo.getFuid());
            putIfNotEmpty("lan", channelInfo.getLanguage());
            putIfNotEmpty("gid", String.valueOf(channelInfo.getGroupId()));
        }
        // getNetworkType refreshes NetworkState, so each builder records the connection class at
        // construction, or -1 when offline.
        putIfNotEmpty("nt", String.valueOf(NetworkState.getNetworkType(application)));
        // The timestamp is taken once here, so a builder used later still carries its creation
        // time.
        putIfNotEmpty("ts", String.valueOf(System.currentTimeMillis()));
        putIfNotEmpty("tz", String.valueOf(deviceInfo.getTimeZone()));
        putIfNotEmpty("mt", "4");

        if (!TextUtils.isEmpty(application.getSessionId())) {
            putIfNotEmpty("sid", application.getSessionId());
        }

        if (channelInfo != null) {
            putIfNotEmpty("cc", channelInfo.getCountryCode());
            putIfNotEmpty("lan1", channelInfo.getSecondLanguage());
            putIfNotEmpty("proj", channelInfo.getProject());
        }
    }

    private void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public String toSignedJson(Map<String, String> staticParams, String signKey) {
        String sign = computeSign(staticParams, params, signKey);
        params.put("sign", sign);
        // Starts empty, so a JSON failure returns "" rather than null.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            Set set = params.keySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                Object key = iterator.next();
                Object value = params.get(key);
                jsonObject.put((String) key, value);
            }
            json = jsonObject.toString();
        } catch (Exception e) {

        }
        return json;
    }

    public String toJson(Map<String, String> newParams) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            Set set = params.keySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                Object key = iterator.next();
                Object value = params.get(key);
                jsonObject.put((String) key, value);
            }

            if (newParams != null) {
                Set keys = newParams.keySet();
                Iterator it = keys.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = newParams.get(key);
                    // Only the extras are URL-encoded; instance entries go in as they are. An
                    // extra with the same key replaces the base value, and a null extra makes
                    // encode throw, which ends in the empty result.
                    jsonObject.put(key, URLEncoder.encode(value, "UTF-8"));
                }
            }

            json = jsonObject.toString();
        } catch (Exception e) {

        }
        return json;
    }

    public String computeSign(Map<String, String> staticParams, Map<String, String> paramsHash, String signSecretKey) {
        StringBuffer sBuffer = new StringBuffer();
        // Natural String order makes the signed string the same whatever order the HashMap
        // iterates in.
        Map<String, String> signParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                return compareStrings(left, right);
            }

            public int compareStrings(String left, String right) {
                return left.compareTo(right);
            }
        });
        // Putting instance entries both before and after the static ones lets them win on clashes:
        // static ts=1 with instance ts=5 signs as ts=5.
        signParams.putAll(paramsHash);

        if (null != staticParams && !staticParams.isEmpty()) {
            signParams.putAll(staticParams);
        }

        //重新覆盖，基础参数优先
        signParams.putAll(paramsHash);

        Iterator<?> itr = signParams.entrySet().iterator();
        while (itr.hasNext()) {
            @SuppressWarnings("unchecked") Map.Entry<String, String> entry = (Map.Entry<String, String>) itr.next();
            String key = entry.getKey();
            String value = entry.getValue();

            // Empty values are skipped: {a=1, b="", c=2} with secret k gives "a=1&c=2&key=k"
            // before hashing.
            if (StringUtils.isEmpty(value)) {
                continue;
            } else {
                sBuffer.append(key);
                sBuffer.append("=");
                sBuffer.append(value);
                sBuffer.append("&");
            }
        }
        sBuffer.append("key=");
        sBuffer.append(signSecretKey);

        return Md5Util.md5(sBuffer.toString());
    }
}
