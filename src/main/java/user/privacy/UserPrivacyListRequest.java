/*
 * POSTs the current user's id, a list type and a page number to the userList path, and on a 200
 * reply hands the "data" array to UserList.parse and stores its return value as the result object.
 * The constructor stores type and page and sets the callback without calling build.
 */
package user.privacy;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.live.userlist.UserList;
import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPrivacyListRequest extends SessionManager.SessionHttpMsg {
    public String type;
    public int page;

    public UserPrivacyListRequest(int page, String type, ResultCallback cb){
        super(false);
        this.type = type;
        this.page = page;
        setCallback(cb);
    }


    @Override
    public String getPostTextParam() {
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("uid", AccountManager2.INSTANCE.getUserId());
        paramMap.put("type", type);
        // page is sent as decimal text; type is put as given.
        paramMap.put("page", String.valueOf(page));

        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/UserPrivacy/userList");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if(TextUtils.isEmpty(rawContent))
            return 2;

        try {
            JSONObject jsonData = new JSONObject(rawContent);
            int status = jsonData.optInt("status");
            if (status == 200) {
                JSONArray array = jsonData.optJSONArray("data");
                // A 200 reply whose data is missing or not an array still returns 2, the same as a
                // failed status or a parse error.
                if (array != null) {
                    setResultObject(UserList.parse(array));
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }
}
