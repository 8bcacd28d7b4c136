package jsbridge;

import org.json.JSONObject;

/**
 * Answers the page's request with a result.
 */
public interface JsCallback {
    void callback(JSONObject result);
}
