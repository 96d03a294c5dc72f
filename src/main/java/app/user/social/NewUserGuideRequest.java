/*
 * Session HTTP request to the new-user guide endpoint that sends no GET or POST parameters and
 * reports only whether the reply's status is 200, setting no result object.
 */
package app.user.social;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserGuideRequest extends SessionManager.SessionHttpMsg {
    public NewUserGuideRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/level/newUserGuide");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        // Status 1 means a non-empty reply whose status field is 200; empty text, any other
        // status, a missing status (read as 0) or unparsable JSON all give 2.
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status != 200) {
                return 2;
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
