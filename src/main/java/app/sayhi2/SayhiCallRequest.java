/*
 * Posts a say-hi call for one vid and judges the reply purely by its status. Status 200 sets
 * Boolean.TRUE as the result and returns 1. Empty content, any other status or unparsable JSON
 * returns 2 without a result object. The data part of the reply is never read.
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
 * 主动打招呼
 */
public class SayhiCallRequest extends SessionManager.SessionHttpMsg {
    public String vid;

    public SayhiCallRequest(String vid, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.setNeedCheckStatus(false);
        this.setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/message/sayhiCall");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("vid", vid);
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
            if(status == 200){
                // Callbacks receive only this fixed TRUE, never data from the server.
                this.setResultObject(Boolean.TRUE);
                return 1;
            }else{
                return 2;
            }
        } catch (JSONException e) {
            return 2;
        }


    }
}
