/*
 * Holds one say-hi list entry (id, avatar, name, verified flag, say-hi flag and relation) and
 * parses a JSON array string into such entries. SayHiFragment receives them through
 * SayhiRespone.getInfolist, shows them as say-hi rows and opens a profile from their uid.
 */
package com.app.live.activity.sayhi.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayhiInfo implements Serializable
{
    private String uid;
    private String face;
    private String uname;
    private int is_verified;
    private int issayhi;
    private int relation;

    /**
     * Null or empty input gives an empty list, and non-array text throws JSONException. Missing
     * keys fall back to optString's "" and optInt's 0. Example: [{"uid":"7","issayhi":1},5] yields
     * a single entry with uid "7", uname "", issayhi 1 and relation 0, because the 5 is dropped.
     */
    public static List<SayhiInfo> parseSayhiContent(String jsonString) throws JSONException
    {
        List<SayhiInfo> sayhiInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString))
        {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                SayhiInfo sayhiInfo = new SayhiInfo();
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                // optJSONObject returns null for an element that is not an object, so such
                // elements are skipped rather than added as empty entries.
                if(jsonObj != null)
                {
                    sayhiInfo.setUid(jsonObj.optString("uid"));
                    sayhiInfo.setUname(jsonObj.optString("uname"));
                    sayhiInfo.setFace(jsonObj.optString("face"));
                    sayhiInfo.setIs_verified(jsonObj.optInt("is_verified"));
                    sayhiInfo.setIs_verified(jsonObj.optInt("is_verified"));
                    sayhiInfo.setIssayhi(jsonObj.optInt("issayhi"));
                    sayhiInfo.setRelation(jsonObj.optInt("relation"));
                    sayhiInfoList.add(sayhiInfo);
                }

            }
        }

        return sayhiInfoList;
    }

    public String getFace()
    {
        return face;
    }

    public int getIs_verified()
    {
        return is_verified;
    }

    public int getIssayhi()
    {
        return issayhi;
    }

    public int getRelation()
    {
        return relation;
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

    public void setIssayhi(int issayhi)
    {
        this.issayhi = issayhi;
    }

    public void setRelation(int relation)
    {
        this.relation = relation;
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
