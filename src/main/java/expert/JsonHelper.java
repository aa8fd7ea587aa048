/*
 * Converts between JSON text and objects through one Gson instance, which each helper builds once
 * and reuses for every call.
 */
package expert;

import com.google.gson.Gson;

/**
 * Turns JSON text into objects and back (Gson does the work).
 */
public class JsonHelper {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
