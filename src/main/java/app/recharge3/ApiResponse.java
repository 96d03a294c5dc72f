/*
 * Wraps a raw JSON server reply. The constructor keeps the text and, when it is non-empty and
 * parses, reads the integer "status" and the "data" object. Parse failures are printed and leave
 * status 0 and data null. Callers fill parsed themselves.
 */
package app.recharge3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    public int status = 0;
    public JSONObject data = null;

    public String rawJson = null;

    public Object parsed = null;

    public ApiResponse(String json) {
        this.rawJson = json;

        if (!TextUtils.isEmpty(this.rawJson)) {
            try {
                JSONObject obj = new JSONObject(this.rawJson);
                this.status = obj.optInt("status", 0);
                obj.optString("msg");
                this.data = obj.optJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return this.rawJson;
    }
}
