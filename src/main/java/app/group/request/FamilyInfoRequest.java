/*
 * Loads the details of one family group from /family/info and turns the reply's "data" object into
 * a GroupDetailBo for the callback. The body identifies the group by gid, the signed-in user by
 * uid and the IM client by its device id. It also asks for chat system 3 when the IM SDK reports
 * groups as enabled.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.im.imlogic.LVIMSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyInfoRequest extends SessionHttpMsg {

    public String gid;

    public FamilyInfoRequest(String gid, ResultCallback callback) {
        super(false);
        this.gid = gid;

        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/family/info");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("uid", AccountManager.INSTANCE.getUserId());
        // Appending "" converts the device id to text for the string-valued map.
        params.put("cmimDeviceId", LVIMSDK.sharedInstance().getDeviceID() + "");
        // When groups are disabled, "chatSystem" is left out of the body entirely rather than sent
        // with another value.
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            params.put("chatSystem", "3");
        }

        return ParamEncoder.encode(params);
    }

    /**
     * Status 404 gives 4. Any other non-200 status, an empty body or bad JSON gives 2. Status 200
     * gives 1 after storing the parsed group.
     */
    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject response = new JSONObject(str);
            if (response.optInt("status") == 404) {
                return 4;
            }

            if (response.optInt("status") != 200) {
                return 2;
            }

            JSONObject data = response.optJSONObject("data");
            GroupDetailBo result = GroupDetailBo.fromJson(data);
            setResultObject(result);

            return 1;
        } catch (JSONException e) {
            e.printStackTrace();

            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
