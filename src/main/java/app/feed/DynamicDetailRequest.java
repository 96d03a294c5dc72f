/*
 * Loads one feed post by id through a signed POST and converts the reply's data object into a
 * DynamicBean. On success, fillOtherData completes the bean from the same raw text and the bean
 * becomes the result with code 1. Otherwise the raw reply becomes the result with code 4.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.follow.bean.DynamicBean;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailRequest extends SessionManager.SessionHttpMsg {
    public String feedId;
    public Gson gson;
    public DynamicDetailRequest(String feed,
                                ResultCallback callback) {
        super(false);
        feedId = feed;
        // Each request gets its own Gson instance here.
        if (gson == null) {
            gson = new Gson();
        }
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/feed/detail");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_id", feedId);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject js = new JSONObject(content);
            int status = js.optInt("status");
            if (status == 200) {
                // optString on an object value returns its JSON text, which Gson parses and
                // fillOtherData receives unchanged.
                String feedStr = js.optString("data");
                DynamicBean info = gson.fromJson(feedStr, DynamicBean.class);
                info.fillOtherData(feedStr);
                setResultObject(info);
                return 1;
            }
        } catch (JSONException e) {
            LogHelper.d("DynamicDetaileMessage", "JSONException=" + e + "==content=" + content);
        }
        // Reached for a non-200 status or a parse failure; the raw content is handed to the
        // callback as the result.
        setResultObject(content);
        return 4;
    }
}
