/*
 * Fetches a list of strings from /comCopyWriting/getLiveMibeVex, sending neither query nor body
 * parameters, and hands them to the callback as an ArrayList. onRawResultContent requires a 200
 * status and a non-empty data array. It returns 2 for an empty body, a bad status, a missing or
 * empty array, or malformed JSON, and returns 1 only after the list is set as the result.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMibeVexRequest extends SessionHttpMsg
{
    public LiveMibeVexRequest(ResultCallback resultCallback)
    {
        super(false);
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getBaseUrl()
    {
        StringBuilder stringBuilder = new StringBuilder();
        return StringUtils.appendWithKey(stringBuilder, "/comCopyWriting/getLiveMibeVex");
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        return null;
    }

    @Override
    public String getPostTextParam()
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
            if (jSONObject.optInt("status") == 200) {
                JSONArray jSONArray = jSONObject.optJSONArray("data");
                if (jSONArray != null)
                {
                    int i;
                    // An empty array counts as failure, so a successful result always holds at
                    // least one string.
                    if (jSONArray.length() > 0)
                    {
                        ArrayList<String> list = new ArrayList<>();
                        for (i = 0; i < jSONArray.length(); i++) {
                            // The list keeps the array's order, so list index i matches array
                            // index i; optString turns non-string entries into text.
                            list.add(jSONArray.optString(i));
                        }
                        setResultObject(list);
                    }
                    else
                    {
                        return 2;
                    }
                }
                else
                {
                    return 2;
                }
            }
            else
            {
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
