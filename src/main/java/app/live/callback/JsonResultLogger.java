/*
 * ResultCallback that, for code 1 with a JSONObject, only builds the object's string and discards
 * it; all other results are ignored.
 */
package app.live.callback;

import app.api.ResultCallback;

import org.json.JSONObject;

public class JsonResultLogger implements ResultCallback {
    @Override
    public void onResult(int code, Object object) {
        if (code == 1 && object != null && object instanceof JSONObject) {
            ((JSONObject)object).toString();
        }
    }
}
