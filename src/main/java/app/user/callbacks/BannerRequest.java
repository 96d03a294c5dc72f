/*
 * Builds a session HTTP request for the nearby interest user list. It posts the current user id as
 * encoded text and stores the parsed JSON response as the result object.
 */
package app.user.callbacks;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class BannerRequest extends SessionManager.SessionHttpMsg {

    public BannerRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        // Marks the request as one that may be sent as part of a batch.
        setCanBatch(true);
        setSenorsReport(true);
        // build() is called only after the callback and the flags are set.
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Everest/v1/nearby/interest_userlist");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        AccountManager2 accountManager2 = AccountManager2.INSTANCE;
        params.put("uid", accountManager2.getUserId());
        String encodedResult = ParamEncoder.encode(params);
        return encodedResult;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String jsonStr) {
        // An empty body returns 2 and sets no result object. Any other body returns 1, even when
        // it fails to parse as JSON and no result object is set.
        if (TextUtils.isEmpty(jsonStr)) {
            return 2;
        }
        try {
            JSONObject response = new JSONObject(jsonStr);
            setResultObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }
}
