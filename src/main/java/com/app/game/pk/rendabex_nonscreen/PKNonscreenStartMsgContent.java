/*
 * Holds a PK start message parsed from a JSON string: the PK time, pk id, live id, a user's uid,
 * nickname, sex, face and back URL, plus a list of strike entries. The JSON constructor reads
 * every key with opt calls, so a missing key gives 0 or an empty string instead of failing. The
 * getters and setters only read and write these fields.
 */
package com.app.game.pk.rendabex_nonscreen;

import app.vcall.probability.ModuleName;

import com.app.game.pk.rendabex.data.PKStrikeInfoData;
import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:simplepkstartmsg")
public class PKNonscreenStartMsgContent extends AbsBaseMsgContent {
    /**
     * This comes from "pk_time" and is 0 when the key is absent.
     */
    private int pktime;
    private String pkid;
    /**
     * This is read from the "live_id" key.
     */
    private String vid;
    private String uid;
    private String nickname;
    private String sex;
    private String face;
    private String backUrl;
    /**
     * The list starts empty and stays empty when "strike" is absent or an empty array.
     */
    private ArrayList<PKStrikeInfoData> strikeInfoList = new ArrayList<PKStrikeInfoData>();

    public PKNonscreenStartMsgContent() {
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPkid() {
        return pkid;
    }

    public int getPktime() {
        return pktime;
    }

    public String getSex() {
        return sex;
    }

    public ArrayList<PKStrikeInfoData> getStrikeInfoList() {
        return strikeInfoList;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public void setPktime(int pktime) {
        this.pktime = pktime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStrikeInfoList(ArrayList<PKStrikeInfoData> strikeInfoList) {
        this.strikeInfoList = strikeInfoList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        return "PKNonscreenStartMsgContent{" +
                "pktime=" + pktime +
                ", pkid='" + pkid + '\'' +
                ", vid='" + vid + '\'' +
                ", uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", face='" + face + '\'' +
                ", backUrl='" + backUrl + '\'' +
                ", strikeInfoList=" + strikeInfoList +
                '}';
    }

    /**
     * Invalid JSON throws a JSONException, which is caught and leaves every field at its default,
     * with an empty strike list.
     */
    public PKNonscreenStartMsgContent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            pktime = jsonObject.optInt("pk_time");
            pkid = jsonObject.optString("pk_id");
            vid = jsonObject.optString("live_id");
            uid = jsonObject.optString("uid");
            nickname = jsonObject.optString("nickname");
            sex = jsonObject.optString("sex");
            face = jsonObject.optString("face");
            backUrl = jsonObject.optString("back_url");
            JSONArray jsonArray = jsonObject.optJSONArray("strike");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PKStrikeInfoData pkStrikeInfoData = new PKStrikeInfoData();
                    // Each strike entry gives duration and starttime as ints, which are 0 when
                    // absent, and ratio as a string.
                    pkStrikeInfoData.duration = jsonArray.optJSONObject(i).optInt("duration");
                    pkStrikeInfoData.ratio = jsonArray.optJSONObject(i).optString("ratio");
                    pkStrikeInfoData.startTime = jsonArray.optJSONObject(i).optInt("starttime");
                    strikeInfoList.add(pkStrikeInfoData);
                }
            }
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

    }


}
