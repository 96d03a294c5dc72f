/*
 * Deletes one poster, identified by its url, for the current user by POSTing tuid and url to
 * /home/delposter. Only the status matters: 200 sets a null result object and returns 1, while an
 * empty body, any other status or malformed JSON returns 2. The user id is read when the body is
 * built, not when the request is created.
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

public class PosterDeleteRequest extends SessionHttpMsg
{
    public String url;

    public PosterDeleteRequest(String url, ResultCallback callback)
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
        return StringUtils.appendWithKey(new StringBuilder(), "/home/delposter");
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
        LogHelper.d("PosterDeleteMessage", "onRawResultContent = " + result);
        if (TextUtils.isEmpty(result)) return 2;
            try
            {
                // No data is read from the reply; the null result only marks completion.
                if (new JSONObject(result).optInt("status") != 200) {
                    return 2;
                }
                setResultObject(null);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return 2;
            }
        return 1;
    }
}
