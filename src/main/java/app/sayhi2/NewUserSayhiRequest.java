/*
 * Sends a say-hi from vid to one new user, newuid. It reports success only when status is 200, a
 * data object exists and its retstatus is the string "1"; in that case the result object is the
 * string "1". Every other reply, including empty content or unparsable JSON, yields 2 with no
 * result object.
 */
package app.sayhi2;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向新用户打招呼
 */
public class NewUserSayhiRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public String newUid;

    public NewUserSayhiRequest(String vid, String newUid, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.newUid = newUid;
        this.setNeedCheckStatus(false);
        this.setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/message/newUserSayhi");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("vid", this.vid);
        map.put("newuid", this.newUid);
        return (String) ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty((CharSequence) content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int status = jsonObject.optInt("status");
            if(status == 200) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if(dataObject != null){
                    String newuser_sayhi = dataObject.optString("retstatus");
                    // retstatus is compared as text, and optString turns a JSON number 1 into "1",
                    // so both a string and a numeric 1 match.
                    if(TextUtils.equals(newuser_sayhi,"1")){
                        setResultObject("1");
                        return 1;
                    }else{
                        return 2;
                    }
                }else{
                    return 2;
                }

            }
        } catch (JSONException e) {

        }
        // A JSONException is swallowed and ends here, as does any non-200 status.
        return 2;
    }
}
