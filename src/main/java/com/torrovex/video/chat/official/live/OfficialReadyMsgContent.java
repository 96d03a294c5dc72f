/*
 * Reads a ready-official message with the remaining time and the programme id and name from JSON.
 * The no-argument constructor leaves every field unset so callers can fill them through the
 * setters.
 */
package com.torrovex.video.chat.official.live;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:readyofficial")
public class OfficialReadyMsgContent extends AbsBaseMsgContent {

    private int leftTime;
    private String programme_id;

    public void parse(String s) {
        try {
        final JSONObject jsonObject = new JSONObject(s);
        // A missing left_time gives 0, and a numeric string such as "30" is still read as 30.
        this.leftTime = jsonObject.optInt("left_time");
        this.programme_id = jsonObject.optString("programme_id");
        // programme_name is declared further down, but as a field its position doesn't matter
        // here.
        this.programme_name = jsonObject.optString("programme_name");
        }
        catch (Exception e){

        }
    }

    private String programme_name;

    public OfficialReadyMsgContent(){

    }

    public OfficialReadyMsgContent(String info){
        parse(info);
    }

    public int getLeftTime() {
        return leftTime;
    }

    public String getProgramme_id() {
        return programme_id;
    }

    public String getProgramme_name() {
        return programme_name;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setProgramme_id(String programme_id) {
        this.programme_id = programme_id;
    }

    public void setProgramme_name(String programme_name) {
        this.programme_name = programme_name;
    }
}
