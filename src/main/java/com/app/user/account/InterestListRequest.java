/*
 * Asks for the current user's interest list by POSTing their id as tuid, and parses
 * data.interest_list into TagCategory entries. No state is kept beyond the callback.
 * onRawResultContent returns 2 when the body is empty, the status is not 200, data or
 * interest_list is missing, or the JSON is malformed. It returns 1 once the parsed list is set as
 * the result object.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.model4.TagCategory;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;

public class InterestListRequest extends SessionHttpMsg
{
    public InterestListRequest(ResultCallback resultCallback)
    {
        super(false);
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getBaseUrl()
    {
        return StringUtils.appendWithKey(new StringBuilder(), "/home/interestlist");
    }

    @Override
    public String getPostTextParam()
    {
        Map<String, String> hashMap = new HashMap();
        // The id is read when the body is built, so it follows whichever account is current at
        // that moment.
        hashMap.put("tuid", AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        return null;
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
                JSONObject jSONObject2 = jSONObject.optJSONObject("data");
                if (jSONObject2 != null)
                {
                    // An empty array still passes this check and yields whatever
                    // TagCategory.parseList makes of no entries.
                    JSONArray interestList = jSONObject2.optJSONArray("interest_list");
                    if (interestList == null) {
                        return 2;
                    }
                    setResultObject(TagCategory.parseList(interestList));
                }
                else
                {
                    return 2;
                }
            } else{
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
