/*
 * Builds a batchable session GET to the badge image endpoint for one uid. It requires a "data"
 * object in the reply. From it, the "isshowoff" flag is saved to PrefsStore and the "list" array
 * becomes the result object. The return value is 1 only when that list has at least one entry, and
 * 2 in every other case.
 */
package app.badge.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgeImageRequest extends SessionManager.SessionHttpMsg {

    public String uid;

    public BadgeImageRequest(String uid, ResultCallback callback) {
        super(true);
        this.uid = uid;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(), "/Badge/getImg");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        return map;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject optJsonObject = jsonObject.optJSONObject("data");
            // Without "data" the method returns before touching the stored switch.
            if (optJsonObject == null) {
                return 2;
            }
            JSONArray jsonArray = optJsonObject.optJSONArray("list");
            // A missing "isshowoff" is stored as 0.
            int optInt = optJsonObject.optInt("isshowoff", 0);
            // The switch is keyed by the signed-in account's id, not by the uid field. It is
            // written before the list check, so it is saved even when the method returns 2.
            PrefsStore.getInstance(AppState.application).setUserFunctionSwitch(AccountManager2.INSTANCE.getUserId(), optInt);
            // A missing or empty "list" gives 2, and no result object is set.
            if (jsonArray != null && jsonArray.length() > 0) {
                setResultObject(jsonArray);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
