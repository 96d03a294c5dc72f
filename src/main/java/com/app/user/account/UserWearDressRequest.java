/*
 * Fetches the homepage dress a visited user wears with a batchable GET carrying visitUid, and
 * hands the whole reply to GiftInfo.parse. There is no status check: any non-empty body that is
 * valid JSON returns 1 with the parsed object as the result. An empty body or a JSONException
 * returns 2.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.model4.GiftInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWearDressRequest extends SessionHttpMsg
{
    public String visitUid;

    public UserWearDressRequest(String str, ResultCallback callback)
    {
        super(true);
        setCallback(callback);
        setCanBatch(true);
        this.visitUid = str;
        build();
    }

    @Override
    public String getBaseUrl()
    {
        return StringUtils.appendWithKey(new StringBuilder(), "/user/getUserWearHomepageDress");
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        Map<String, String> params = new HashMap();
        params.put("visitUid", this.visitUid);
        return params;
    }

    @Override
    public String getPostTextParam()
    {
        return null;
    }

    @Override
    public int onRawResultContent(String content)
    {
        if (TextUtils.isEmpty(content)) return 2;
        try
        {
            // The entire reply object, not a data member, is passed to the parser.
            setResultObject(GiftInfo.parse(new JSONObject(content)));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }
}
