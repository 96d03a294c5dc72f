/*
 * Holds a "liveme:pkgamematchmsg" message and parses it from a JSON string. Scalar keys go
 * straight into fields, each object in the "strike" array becomes a PKStrikeInfoData appended to
 * strikeInfoList, and the integer "is_qualify" becomes the boolean isQualifying. Only the
 * JSONObject constructor can throw JSONException here, because every lookup uses opt* methods that
 * fall back to defaults. A string therefore either parses in full or leaves all fields at their
 * initial values.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;

import com.app.game.pk.rendabex.data.PKStrikeInfoData;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:pkgamematchmsg")
@SuppressLint({"ParcelCreator"})
public class RendaBexMatchResultContent extends AbsBaseMsgContent {
    private String face;

    private String link_sig;

    private int main;

    private String nickname;

    private String pkid;

    private int pktime;

    private String pktitle;

    private String punish;

    private int punishtime;
    private int result;

    private String roomid;

    private String streamid;

    // Created empty up front so the JSON constructor can append to it. getStrikeInfoList returns
    // null only if setStrikeInfoList was given null.
    private ArrayList<PKStrikeInfoData> strikeInfoList = new ArrayList<>();

    // The -1 survives only with the no-argument constructor or a malformed JSON string. A parsed
    // string without a "surrender" key sets it to 0, because optInt is called there without a
    // fallback.
    private int surrender = -1;

    private String toUid = "";

    private String uid;

    private String vid;
    // The JSON constructor sets this to true only when is_qualify is exactly 1.
    private boolean isQualifying;

    public RendaBexMatchResultContent() {
    }

    public String getFace() {
        return this.face;
    }

    public String getLink_sig() {
        return this.link_sig;
    }

    public int getMain() {
        return this.main;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPkid() {
        return this.pkid;
    }

    public int getPktime() {
        return this.pktime;
    }

    public String getPktitle() {
        return this.pktitle;
    }

    public String getPunish() {
        return this.punish;
    }

    public int getPunishtime() {
        return this.punishtime;
    }

    public int getResult() {
        return this.result;
    }

    public String getRoomid() {
        return this.roomid;
    }

    public String getStreamid() {
        return this.streamid;
    }

    // Returns the field itself, not a copy, so changes a caller makes to the list show up in this
    // object.
    public ArrayList<PKStrikeInfoData> getStrikeInfoList() {
        return this.strikeInfoList;
    }

    public int getSurrender() {
        return this.surrender;
    }

    public String getToUid() {
        return this.toUid;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVid() {
        return this.vid;
    }

    public boolean isQualifying() {
        return this.isQualifying;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLink_sig(String link_sig) {
        this.link_sig = link_sig;
    }

    public void setMain(int main) {
        this.main = main;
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

    public void setPktitle(String pktitle) {
        this.pktitle = pktitle;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public void setPunishtime(int punishtime) {
        this.punishtime = punishtime;
    }

    public void setQualifying(boolean isQualifying) {
        this.isQualifying = isQualifying;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public void setStrikeInfoList(ArrayList<PKStrikeInfoData> strikeInfoList) {
        this.strikeInfoList = strikeInfoList;
    }

    public void setSurrender(int surrender) {
        this.surrender = surrender;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    // Lists every field except toUid and isQualifying; strikeInfoList is printed through
    // ArrayList.toString.
    public String toString() {
        return "RendaBexMatchResultContent{result=" + this.result + ", pkid='" + this.pkid + '\'' + ", vid='" + this.vid + '\'' + ", uid='" + this.uid + '\'' + ", nickname='" + this.nickname + '\'' + ", face='" + this.face + '\'' + ", main=" + this.main + ", link_sig='" + this.link_sig + '\'' + ", pktitle='" + this.pktitle + '\'' + ", punish='" + this.punish + '\'' + ", roomid='" + this.roomid + '\'' + ", streamid='" + this.streamid + '\'' + ", punishtime=" + this.punishtime + ", pktime=" + this.pktime + ", strikeInfoList=" + this.strikeInfoList + ", surrender=" + this.surrender + '}';
    }

    public RendaBexMatchResultContent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The explicit fallback of 0 matches what optInt returns without one, so a missing or
            // non-numeric result reads as 0.
            this.result = jsonObject.optInt("result", 0);
            this.pkid = jsonObject.optString("pkid");
            this.vid = jsonObject.optString("vid");
            this.uid = jsonObject.optString("uid");
            this.nickname = jsonObject.optString("nickname");
            this.face = jsonObject.optString("face");
            this.main = jsonObject.optInt("main");
            this.link_sig = jsonObject.optString("link_sig");
            this.pktitle = jsonObject.optString("pktitle");
            this.punish = jsonObject.optString("punish");
            this.roomid = jsonObject.optString("roomid");
            this.streamid = jsonObject.optString("streamid");
            this.punishtime = jsonObject.optInt("punishtime");
            this.pktime = jsonObject.optInt("pktime");
            // optJSONArray returns null when the key is missing or holds a non-array, and the
            // check skips that case. Entries are appended in array order. For example,
            // "strike":[{"duration":10,"ratio":"1.5","starttime":30}] adds one entry with duration
            // 10, ratio "1.5" and startTime 30. The JSON key is the lowercase "starttime".
            JSONArray strikeArray = jsonObject.optJSONArray("strike");
            if (strikeArray != null && strikeArray.length() > 0)
                for (int i = 0; i < strikeArray.length(); i++) {
                    PKStrikeInfoData strikeInfo = new PKStrikeInfoData();
                    strikeInfo.duration = strikeArray.optJSONObject(i).optInt("duration");
                    strikeInfo.ratio = strikeArray.optJSONObject(i).optString("ratio");
                    strikeInfo.startTime = strikeArray.optJSONObject(i).optInt("starttime");
                    this.strikeInfoList.add(strikeInfo);
                }
            this.surrender = jsonObject.optInt("surrender");
            this.toUid = jsonObject.optString("toUid");
            // Compares with 1 exactly: is_qualify 1 gives true, while 0, 2 or a missing key give
            // false.
            isQualifying = jsonObject.optInt("is_qualify", 0) == 1;
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
