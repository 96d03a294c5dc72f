/*
 * Holds one newly registered user entry (id, avatar, name and a verified flag) and turns a JSON
 * array string into a list of these entries. SayHiFragment places such objects in its row list,
 * where their class selects the new-user row renderer.
 */
package com.app.live.activity.sayhi.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserInfo implements Serializable
{
    private String uid;
    private String face;
    private String uname;
    /**
     * parseSayhiContent never sets this, so parsed entries keep 0.
     */
    private int is_verified;

    /**
     * A null or empty string returns an empty list. Any text that is not a JSON array makes the
     * JSONArray constructor throw JSONException. Entries keep the array's order.
     */
    public static List<NewUserInfo> parseSayhiContent(String jsonString) throws JSONException
    {
        List<NewUserInfo> newUserInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString))
        {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                NewUserInfo newUserInfo = new NewUserInfo();
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                newUserInfo.setUid(jsonObj.optString("uid"));
                newUserInfo.setUname(jsonObj.optString("uname"));
                // The avatar is read from the key "uface", whereas SayhiInfo reads "face".
                newUserInfo.setFace(jsonObj.optString("uface"));
                newUserInfoList.add(newUserInfo);
            }
        }

        return newUserInfoList;
    }

    public String getFace()
    {
        return face;
    }

    public int getIs_verified()
    {
        return is_verified;
    }

    public String getUid()
    {
        return uid;
    }

    public String getUname()
    {
        return uname;
    }

    public void setFace(String face)
    {
        this.face = face;
    }

    public void setIs_verified(int is_verified)
    {
        this.is_verified = is_verified;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUname(String uname)
    {
        this.uname = uname;
    }
}
