/*
 * Sends the edited profile held in an AccountInfo to the server as an encoded POST body and reads
 * back a profile progress value. The constructor stores the account and callback before build().
 * getPostTextParam flattens the account into string pairs. onRawResultContent turns the JSON reply
 * into an Integer result object, returning 2 on every failure path and 1 once that result is set.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.tag.TagSaveInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileRequest extends SessionHttpMsg
{
    public AccountInfo accountInfo;

    public EditProfileRequest(AccountInfo accountInfo, ResultCallback resultCallback)
    {
        super(true);
        setCallback(resultCallback);
        this.accountInfo = accountInfo;
        build();
    }

    @Override
    public String getBaseUrl()
    {
        return StringUtils.appendWithKey(new StringBuilder(), "/home/editprofile");
    }

    @Override
    public String getPostTextParam()
    {
        // Each value is already a String or goes through String.valueOf; a null field stays a null
        // map value and is left to ParamEncoder.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("tuid", this.accountInfo.uid);
        hashMap.put("nickname", this.accountInfo.nickname);
        hashMap.put("sex", this.accountInfo.sex);
        hashMap.put("birthday", this.accountInfo.birthday);
        hashMap.put("usign", this.accountInfo.signature);
        hashMap.put("work", this.accountInfo.work);
        hashMap.put("school", this.accountInfo.school);
        hashMap.put("usign", this.accountInfo.signature);
        hashMap.put("interest", TagSaveInfo.toJsonString(this.accountInfo.interests));
        // The visibility flags are sent inverted: a true showBirthday becomes "0" and a false one
        // "1", and the five lines below follow the same rule.
        hashMap.put("show_birthday", String.valueOf(!this.accountInfo.showBirthday ? 1 : 0));
        hashMap.put("show_interest", String.valueOf(!this.accountInfo.showInterest ? 1 : 0));
        hashMap.put("show_work", String.valueOf(!this.accountInfo.showWork ? 1 : 0));
        hashMap.put("show_school", String.valueOf(!this.accountInfo.showSchool ? 1 : 0));
        hashMap.put("show_distance", String.valueOf(!this.accountInfo.showDistance ? 1 : 0));
        hashMap.put("show_star", String.valueOf(!this.accountInfo.showStar ? 1 : 0));
        hashMap.put("setlivetime", String.valueOf(this.accountInfo.liveTime));
        hashMap.put("emotional_state", String.valueOf(this.accountInfo.emotionalState));
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String result)
    {
        LogHelper.d("EditProfileMessage", "onRawResultContent = " + result);
        // An empty or null body counts as failure before any parsing is tried.
        if (TextUtils.isEmpty(result)) return 2;
        try
        {
            JSONObject jSONObject = new JSONObject(result);
            if (jSONObject.optInt("status") == 200)
            {
                JSONObject data = jSONObject.optJSONObject("data");
                if (data == null) {
                    return 2;
                }
                // optInt yields 0 when profile_progress is absent, so a 200 reply with a data
                // object but no such key still succeeds, with progress 0.
                setResultObject(Integer.valueOf(data.optInt("profile_progress")));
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

    @Override
    public Map<String, String> getGetTextParam()
    {
        return null;
    }
}
