/*
 * Asks the server whether the current user has an email address and a mobile number bound. The
 * POST body wraps a target path, a type and a JSON param object together with the user id, and the
 * request sends no query parameters. onRawResultContent parses the reply into a BindStatus, which
 * becomes the result object for the callback given to the constructor.
 */
package com.app.live.activity;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户邮箱和手机绑定状态
 */
public class CheckBindStatusRequest extends SessionManager.SessionHttpMsg {

    public CheckBindStatusRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/Channel/report");
    }

    @Override
    public String getPostTextParam() {
        // The body names the user by uid, carries the path to call in url and the method in type,
        // and holds an encoded JSON object in param.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", AccountManager2.INSTANCE.getUserId());
        maps.put("url", "/1/api/user/has_mobile_mail");
        maps.put("type", "post");
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        maps.put("param", param.toString());
        return ParamEncoder.encode(maps);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * Flags filled from the reply; each is true only when its field equals 1.
     */
    public static class BindStatus {
        public boolean hasEmail;
        public boolean hasMobile;
    }

    @Override
    public int onRawResultContent(String content) {
        LogHelper.d("CheckBindMessage", "content = " + content);
        // An empty or null reply yields 2. Only a status of 200 with a data object yields 1, and a
        // missing flag reads as 0, so it is false.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject root = new JSONObject(content);
            if (root.optInt("status") == 200) {
                JSONObject data = root.optJSONObject("data");
                if (null != data) {
                    BindStatus status = new BindStatus();
                    status.hasEmail = data.optInt("has_email") == 1;
                    status.hasMobile = data.optInt("has_mobile") == 1;

                    setResultObject(status);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
