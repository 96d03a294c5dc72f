/*
 * Sends videoid and thanks_id as an encoded POST body to /Growth/getGrowthThanks. The JSON status
 * of the reply becomes result code 1 for 200 and 2 for anything else; no result object is set.
 */
package app.anchor.level;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播成长感谢请求
 *
 */
public class GrowthThanksRequest extends SessionManager.SessionHttpMsg {

    public String videoId;
    public String thanksId;

    public GrowthThanksRequest(String vid, String tid, ResultCallback callback) {
        super(true);
        videoId = vid;
        thanksId = tid;

        addSignature();
        build();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Growth/getGrowthThanks");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoid", videoId);
        map.put("thanks_id", thanksId);
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are supplied, so both ids travel only in the POST text.
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        // An empty or null body returns 2 without parsing.
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject ret = new JSONObject(result);
            // optInt gives 0 for a missing or non-numeric status, so such a reply also ends as 2.
            // For example, {"status":500} gives 2 and {"status":200} gives 1.
            int status = ret.optInt("status");
            if (status == 200) {
                return 1;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and falls through to result 2.
            e.printStackTrace();
        }
        return 2;
    }
}
