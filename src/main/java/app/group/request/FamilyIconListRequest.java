/*
 * Requests the icon list for one user from /family/iconlist and parses the reply's "data" object
 * with IconList.parse for the callback. The only form field sent is the tuid given to the
 * constructor. The constructor signs the request and sets the callback.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.conversation2.IconList;
import app.params.ParamEncoder;
import app.global.StringUtils;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyIconListRequest extends SessionHttpMsg {

    /**
     * User id, sent as the form field "tuid".
     */
    public String tuid;

    public FamilyIconListRequest(String tuid, ResultCallback callback) {
        super(false);
        this.tuid = tuid;

        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/family/iconlist");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("tuid", tuid);
        return ParamEncoder.encode(params);
    }

    /**
     * Code 4 marks a 404 status. Code 2 covers empty bodies, other non-200 statuses and JSON
     * errors. Code 1 follows storing the parsed IconList as the result.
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

            IconList iconList = IconList.parse(response.optJSONObject("data"));

            setResultObject(iconList);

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
