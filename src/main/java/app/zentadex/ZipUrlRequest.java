/*
 * Session request to "/ZentaDex/getzip" that sends the user id as "tuid". The response's "data"
 * object becomes a ZipUrlResult holding the activity id, whether the user joined the activity, and
 * the zip URL. The callback and batching are set before build().
 */
package app.zentadex;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipUrlRequest extends SessionManager.SessionHttpMsg {
    public String userId;

    public ZipUrlRequest(String userId, ResultCallback callback) {
        super(false);
        this.userId = userId;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/ZentaDex/getzip");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tuid", userId);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    /**
     * getJSONObject throws when "data" is missing or not an object, so that case lands in the
     * catch and returns 2, as an empty body does.
     */
    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            json = json.getJSONObject("data");
            ZipUrlResult result = parseZipUlrResult(json);
            if (result != null) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return 2;
    }

    /**
     * Missing string fields come back as empty strings from optString; hasActive is true only for
     * the value 1, so a missing key counts as not joined.
     */
    private ZipUrlResult parseZipUlrResult(JSONObject data) {
        if (data == null) { return null;}
        ZipUrlResult zipUrlResult = new ZipUrlResult();
        zipUrlResult.activeId = data.optString("activeid");
        zipUrlResult.hasActive = data.optInt("hasActive", 0) == 1;
        zipUrlResult.zipUrl = data.optString("zipUrl");
        return zipUrlResult;
    }

    public static class ZipUrlResult {
        public String activeId;

        //是否参与了活动（true=参与了活动，false=未参与活动)
        public boolean hasActive;

        public String zipUrl;
    }
}
