package app.boost;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to starting a beam boost: the HTTP-like status, ret 1 when the boost started, how
 * many boosts are left and the seconds until its countdown ends.
 */
public class BoostStartResponse {

    public int status;
    public int ret;
    public int leftCount;
    public int countdown;
    /** The server's message for a failed start ("msg"); shown when no known status explains it. */
    public String message;

    /** Null when the text is empty or not JSON. */
    public static BoostStartResponse parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            BoostStartResponse response = new BoostStartResponse();
            response.status = json.optInt("status");
            response.message = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                response.ret = data.optInt("ret");
                response.leftCount = data.optInt("left_count");
                response.countdown = data.optInt("countdown");
            }
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BoostStartResponse fromJson(String text) {
        return parse(text);
    }

    @Override
    public String toString() {
        return "BoostStartResponse{status=" + status + ", ret=" + ret + ", leftCount=" + leftCount
                + ", countdown=" + countdown + "}";
    }
}
