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
        // The server's status code; 0 when the answer carries none.
        result = data.optInt("result");
    }

    public int getResult()
    {
        return result;
    }
}
