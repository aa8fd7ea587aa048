package expert;

import org.json.JSONObject;

/**
 * Result Status Code Response
 */
public class ResultResponse extends JsonResponse
{
    private int result = 0;

    @Override
    protected void parseJson(JSONObject data) throws Exception
    {
        // Result is 1 whenever a "result" key is present, whatever its value; otherwise 0.
        result = data.has("result") ? 1 : 0;
    }

    public int getResult()
    {
        return result;
    }
}
