/*
 * Reads JSONObject values through opt getters, so a missing key gives 0 or "" rather than an
 * exception.
 */
package util;

import org.json.JSONObject;

public final class JsonUtil {
    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static String getOptString(JSONObject json, String key) {
        return json.optString(key);
    }
}
