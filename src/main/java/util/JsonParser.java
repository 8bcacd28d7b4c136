package util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonParser {
    /**
     * Returns null for text that does not parse.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.error(e);
            return null;
        }
    }
}
