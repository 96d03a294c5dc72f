/*
 * Posts the current user id and a collect id to /message/collectDel and reduces the JSON reply to
 * a success code. The constructor assigns collectId before addSignature, setCallback and build.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectDeleteRequest extends SessionManager.SessionHttpMsg {
    public String collectId;

    public CollectDeleteRequest(boolean batch, String collectId, ResultCallback resultCallback) {
        super(batch);
        this.collectId = collectId;
        addSignature();
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("tuid", AccountManager2.INSTANCE.getUserId() + "");
        // Concatenating with an empty string turns a null collectId into the text "null" instead
        // of putting a null value in the map.
        hashMap.put("collect_id", this.collectId + "");
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/message/collectDel");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        int status;
        try {
            status = new JSONObject(response).optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
            status = 2;
        }
        return status == 200 ? 1 : 2;
    }
}
