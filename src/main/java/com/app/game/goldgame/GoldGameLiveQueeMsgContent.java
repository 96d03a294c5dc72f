/*
 * Carries a gold-game marquee message: which user (uid, uName) put in how many gold coins, in
 * which game and room (vid). It is filled either from a JSON string or through the setters.
 */
package com.app.game.goldgame;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:goldgamemarqueemsg")
public class GoldGameLiveQueeMsgContent extends AbsBaseMsgContent {

    private String  uid;
    private String  uName;
    private int goldNum;//放的金币数
    private  String gameName="";
    private String vid = "";

    public GoldGameLiveQueeMsgContent() {}

    public String getGameName() {
        return gameName;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuName() {
        return uName;
    }



    /**
     * Reads each field with opt getters, so a missing key gives an empty string or 0 instead of an
     * error.
     */
    public GoldGameLiveQueeMsgContent(String json) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(json);
            if (jobj != null) {
                uid = jobj.optString("uid");
                uName=jobj.optString("uName");
                goldNum=jobj.optInt("goldNum");
                gameName=jobj.optString("gameName");
                vid=jobj.optString("vid");

            }
        } catch (JSONException e) {
            // Malformed JSON is swallowed here and the object keeps its initial values: uid and
            // uName stay null, and gameName and vid stay empty.
            e.getMessage();
        }
    }
}
