package jsbridge;

import org.json.JSONObject;

/**
 * Serves one named request from the page.
 */
public interface JsHandler {
    void handle(JSONObject params, JsCallback callback);
}
