/*
 * Subclasses fill their fields in parseJson, which may throw anything.
 */
package expert;

import org.json.JSONObject;

/**
 * Reads its fields from a JSON object.
 */
public abstract class ParserBase {

    protected abstract void parseJson(JSONObject data) throws Exception;
}
