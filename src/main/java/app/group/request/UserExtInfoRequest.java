/*
 * Requests the current user's extended info from /user/extinfo with no parameters. It stores the
 * to_thirdbindmb value in preferences under a key specific to each user. The constructor sets the
 * callback and marks the request as batchable; it calls neither addSignature nor build. No result
 * object is set.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserExtInfoRequest extends SessionManager.SessionHttpMsg {
    public UserExtInfoRequest(ResultCallback resultCallback) {
        super(false);
        setCallback(resultCallback);
        setCanBatch(true);
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/user/extinfo");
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
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (status == 404) {
                return 4;
            }
            if (status != 200) {
                return 2;
            }
            // A missing to_thirdbindmb key reads as 0.
            int thirdBindMobile = jsonObject.optJSONObject("data").optInt("to_thirdbindmb");
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
            StringBuilder sb = new StringBuilder();
            sb.append(AccountManager2.INSTANCE.getUserId());
            // Key example: user id 42 gives "42_show_has_bindphone", so each account keeps its own
            // value.
            sb.append("_show_has_bindphone");
            prefsStore.putInt(sb.toString(), thirdBindMobile);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
