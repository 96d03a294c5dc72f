/*
 * Fetches the gold card list for a given user id with a POST body holding to_userid, and parses
 * the data object into a CardItem page. The constructor marks the request batchable and stores the
 * target id before build(). onRawResultContent returns 2 for an empty body, a non-200 status, a
 * missing data object or malformed JSON, and returns 1 once CardItem.parsePage has supplied the
 * result object.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.model4.CardItem;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldCardListRequest extends SessionHttpMsg
{
    public String toUserId;

    public GoldCardListRequest(String str, ResultCallback callback)
    {
        super(true);
        setCallback(callback);
        setCanBatch(true);
        this.toUserId = str;
        build();
    }

    @Override
    public String getBaseUrl()
    {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/goldcard/myalllist");
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        return null;
    }

    @Override
    public String getPostTextParam()
    {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("to_userid", this.toUserId);
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String result)
    {
        if (TextUtils.isEmpty(result)) return 2;
            try
            {
                JSONObject jSONObject = new JSONObject(result);
                if (jSONObject.optInt("status") == 200)
                {
                    // The outer object is replaced by its data member, so only that part reaches
                    // CardItem.parsePage.
                    jSONObject = jSONObject.optJSONObject("data");
                    if (jSONObject == null) {
                        return 2;
                    }
                    setResultObject(CardItem.parsePage(jSONObject));
                } else {
                    return 2;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return 2;
            }
        return 1;
    }
}
