/*
 * Reads one flag from the response data. getBoolean throws when trueUser is absent, and the field
 * then keeps its default of false.
 */
package expert;

import org.json.JSONObject;

/**
 * The server's judgement whether this install belongs to a real user.
 */
public class TrueUserInfo extends JsonResponse {

    private boolean trueUser;

    @Override
    protected void parseJson(JSONObject data) throws Exception {
        trueUser = data.getBoolean("trueUser");
    }

    public boolean isTrueUser() {
        return trueUser;
    }
}
