/*
 * Builds a signed POST request for a group's buy limit count, sending the group id and the current
 * user's id, and parses the reply. A JSON data object becomes a Range with the response status in
 * start and limitcount in end. The request reports 1 only for status 200 and 2 otherwise.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.conversation2.Range;

import app.params.ParamEncoder;


import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class BuyLimitCountRequest extends SessionManager.SessionHttpMsg {
    public String groupId = "";

    public BuyLimitCountRequest(String groupId, ResultCallback callback) {
        super(true);
        this.groupId = groupId;
        this.setCallback(callback);
        this.addSignature();
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/1/grp/post/buy/lmtcnt");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gid", this.groupId);
        map.put("tuid", AccountManager2.INSTANCE.getUserId());
        return (String) ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        // Null or empty content fails with 2 before any parsing, so no result object is set.
        if (TextUtils.isEmpty((CharSequence) content)) {
            return 2;
        }
        int status=0;
        try {
            JSONObject jsonObject = new JSONObject(content);
            status = jsonObject.optInt("status");
            JSONObject data = jsonObject.optJSONObject("data");
            // The Range is set even when status is not 200, so a callback can read the failed
            // status and the limit alongside result 2.
            if (data!=null) {
                int limitcount = data.optInt("limitcount");
                Range range = new Range();
                range.start = status;
                range.end = limitcount;
                setResultObject(range);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        if (status == 200){
            return 1;
        }
        return 2;
    }
}
