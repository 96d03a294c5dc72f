/*
 * Fetches the manager list with a session-bound request that supplies no body and no query
 * parameters of its own. A status-200 reply becomes a list of GagInfo entries stored as the result
 * object. Any other status, empty text or unparsable JSON returns 2 and stores no result object.
 */
package live.manager;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.conversation2.GagInfo;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerListRequest extends SessionManager.SessionHttpMsg {

    public ManagerListRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);

        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/manager/getmanagerlist");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return 2;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            int ret;
            switch (status) {
                case 200:
                    ret = 1;
                    break;
                default:
                    ret = 2;
            }

            // A success reply without a data array still stores an empty list, so every code-1
            // result comes with a list.
            if (ret == 1) {
                ArrayList<GagInfo> gagInfoList = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null) {
                    // Each entry maps uid, uname, uface and isSuper. For example
                    // {"uid":"7","uname":"a","uface":"f","isSuper":1} gives a GagInfo with
                    // nickname "a" and isSuper true; any other isSuper value gives false.
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject temp = array.optJSONObject(i);
                        GagInfo info = new GagInfo();
                        info.uid = temp.optString("uid");
                        info.nickname = temp.optString("uname");
                        info.face = temp.optString("uface");
                        info.isSuper = temp.optInt("isSuper") == 1;
                        gagInfoList.add(info);
                    }
                }
                setResultObject(gagInfoList);
            }
            return ret;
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
