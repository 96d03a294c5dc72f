/*
 * Sets a poster url for the current user with a POST of tuid and url to /home/setposter. The
 * reply's code field is checked before the status: code 4001 returns 8 whatever the status, so a
 * reply with status 200 and code 4001 still yields 8. Otherwise status 200 sets a null result and
 * returns 1, and every other case returns 2.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterSetRequest extends SessionHttpMsg
{
    public String url;

    public PosterSetRequest(String url, ResultCallback callback)
    {
        super(false);
        this.url = url;
        setCallback(callback);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        return null;
    }

    @Override
    public String getBaseUrl()
    {
        return StringUtils.appendWithKey(new StringBuilder(), "/home/setposter");
    }

    @Override
    public String getPostTextParam()
    {
        Map<String, String> params = new HashMap();
        params.put("tuid", AccountManager2.INSTANCE.getUserId());
        params.put("url", this.url);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String result)
    {
        LogHelper.d("PosterSetMessage", "onRawResultContent = " + result);
        if (TextUtils.isEmpty(result)) return 2;
        try {
            JSONObject jSONObject = new JSONObject(result);
            int status = jSONObject.optInt("status");
            // optInt gives 0 when code is absent, so replies without it fall through to the status
            // check.
            if (jSONObject.optInt("code") == 4001) {
                return 8;
            }
            if (status == 200) {
                setResultObject(null);
            } else {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }
}
