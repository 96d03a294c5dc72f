/*
 * Sends the auto-follow message setting, a switch and a description, as a signed session POST to
 * /offon/setAutoFollowMsg. On a status-200 reply it copies the returned values into PrefsStore for
 * the current user. onRawResultContent returns 1 for success and 2 otherwise, and keeps the raw
 * reply as the result object when the status is not 200.
 */
package app.live.offon;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoFollowMsgRequest extends SessionManager.SessionHttpMsg {
    public boolean offon;
    public String desc;

    public AutoFollowMsgRequest(boolean offon, String desc, ResultCallback resultCallback) {
        super(true);
        this.setCallback(resultCallback);
        this.offon = offon;
        this.desc = desc;
        this.addSignature();
    }

    /**
     * Reads the reply's data field as a string, parses it again as JSON, and stores its offon (0
     * when absent) and desc (empty when absent) under AccountManager2's current user id. Empty
     * input or a parse error leaves the stored values unchanged, and -1 is returned on every path.
     */
    public static int saveSetting(String response) {
        if(!TextUtils.isEmpty(response)) {
            try {
                String data = new JSONObject(response).optString("data");
                if(!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    int offonValue = jsonObject.optInt("offon");
                    String descValue = jsonObject.optString("desc");
                    PrefsStore.getInstance(AppState.application).setUserFollowOnOffValue(AccountManager2.INSTANCE.getUserId(), offonValue);
                    PrefsStore.getInstance(AppState.application).setUserFollowAutoreplyTips(AccountManager2.INSTANCE.getUserId(), descValue);
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder,"/offon/setAutoFollowMsg");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap map = new HashMap();
        // The flag is sent inverted: offon true posts 0, false posts 1.
        map.put("offon", String.valueOf(!this.offon ? 1 : 0));
        map.put("desc", this.desc);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        if(!TextUtils.isEmpty(content)) {
            try {
                // A non-200 status keeps the reply as the result object and reports failure
                // without saving; only a 200 reply reaches saveSetting.
                if(new JSONObject(content).optInt("status") != 200) {
                    this.setResultObject(content);
                    return 2;
                }

                saveSetting(content);
                return 1;
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }

        // Empty content or malformed JSON also reports failure.
        return 2;
    }
}
