/*
 * POSTs the current user's id from AccountManager2 to the invisibleInfo path and, on status 200
 * with a data object, stores an IntRange2 built from it as the result. The constructor passes
 * false to super and sets the callback; it does not call build.
 */
package user.privacy;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.live.userlist.IntRange2;
import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvisibleInfoRequest extends SessionManager.SessionHttpMsg {
    public InvisibleInfoRequest(ResultCallback cb){
        super(false);
        setCallback(cb);
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("uid", AccountManager2.INSTANCE.getUserId());

        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/UserPrivacy/invisibleInfo");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if(TextUtils.isEmpty(rawContent))
            return 2;

        try {
            JSONObject jsonData = new JSONObject(rawContent);
            int status = jsonData.optInt("status");
            if (status == 200) {
                JSONObject obj = jsonData.optJSONObject("data");
                if (obj != null) {
                    // The range is used as a pair of values: start holds "invisible" and end holds
                    // "unShowTime", each 0 when absent. Example: {"invisible":1,"unShowTime":3600}
                    // gives start 1 and end 3600.
                    IntRange2 range = new IntRange2();
                    //fans
                    obj.optInt("fans");
                    //friends
                    obj.optInt("friends");
                    //私密时长
                    range.end = obj.optInt("unShowTime");
                    //私密状态
                    range.start = obj.optInt("invisible");
                    setResultObject(range);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing data object, a non-200 status or a parse error all return 2 without a result
        // object.
        return 2;
    }
}
