/*
 * Builds a signed session POST request for the talent follow list and stores the reply parsed as
 * JSON. The request sends only the package name and a fixed position id.
 */
package app.feed.request;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import app.global.StringUtils;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 才艺关注列表请求
 */
public class TalentListRequest extends SessionManager.SessionHttpMsg {

    public TalentListRequest(ResultCallback callback) {
        super(false);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/feed-app/v1/user/talentlist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> param  = new HashMap<String,String>();
        param.put("pid", LiveMeCommonFlavor.getPackageName());
        param.put("posid", "8035");
        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String content) {
        // Empty content gives 2 and anything else gives 1. A JSON parse error is only printed and
        // leaves the result object unset.
        if (TextUtils.isEmpty(content)) return 2;
        try {
            setResultObject(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

}
