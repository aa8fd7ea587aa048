/*
 * The flag stays false until parsing succeeds.
 */
package expert;

import org.json.JSONObject;

/**
 * The server's answer whether this device had the app installed before this install.
 */
public class ReinstallInfo extends JsonResponse {

    private boolean reinstall;

    @Override
    protected void parseJson(JSONObject data) throws Exception {
        // getBoolean throws when the key is missing or is not a boolean, and parse turns that into
        // code 5.
        reinstall = data.getBoolean("reinstall");
    }

    public boolean isReinstall() {
        return reinstall;
    }
}
