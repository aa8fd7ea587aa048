/*
 * Loads a raw JSON resource into a single static object on first use and answers lookups of
 * ConfigKey tags from it.
 */
package expert;

import com.tools.cleanmaster.CleanApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The settings shipped with the app (res/raw/config_store.json): one JSON object per
 * ConfigKey.tag, read once.
 */
public class ConfigStore {

    private static JSONObject settings;

    /**
     * The setting of key as JSON text, or "" when the file has none.
     */
    public static String getValue(ConfigKey key) {
        // optString also turns a nested object or array into its JSON text, so callers get either
        // a string value or serialized JSON.
        return load().optString(key.tag);
    }

    /**
     * Synchronized so that two first callers cannot both parse the resource.
     */
    private static synchronized JSONObject load() {
        if (settings == null) {
            InputStream in = CleanApplication.getInstance().getResources().openRawResource(R.raw.config_store);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                settings = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                // A read or parse failure caches an empty object, so every later getValue returns
                // "" and the file is not read again.
                settings = new JSONObject();
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        return settings;
    }
}
