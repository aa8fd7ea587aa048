/*
 * Decodes the answer's bytes and hands the parsed object to the subclass.
 */
package expert;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A service's answer: a JSON object in UTF-8.
 */
public abstract class JsonResponse extends ParserBase {

    public void parse(byte[] bytes) throws ServiceException {
        try {
            // Any failure becomes code 5 with the cause appended, whether the text is not a JSON
            // object or parseJson throws.
            parseJson(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new ServiceException(5, "数据解析异常: " + e);
        }
    }
}
