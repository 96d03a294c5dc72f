/*
 * Parses a JSON string into public fields for a ranking notice. The constructor hands the text to
 * parse, and toString prints every field for logging. Nothing here turns the object back into
 * JSON.
 */
package com.torrovex.video.chat.msgcontent;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:commonanorefbatchmsg")
public class NoticeCommonMsgContent extends AbsBaseMsgContent {

    public NoticeCommonMsgContent(String str) {
        parse(str);
    }

    public String actId;
    public int  currentRank;
    public int  currentValue;
    public int listNumber;
    public String channelName;
    public int addValue;

    /**
     * If the key is absent, rank, value and added value fall back to -1 and listNumber falls back
     * to 0. Invalid JSON is caught by the broad catch, which leaves every field at its Java
     * default. So "{}" gives currentRank -1, while "abc" gives currentRank 0.
     */
    public void parse(String json) {
        try {
            JSONObject jsObj = new JSONObject(json);
            actId = jsObj.optString("act_id");
            currentRank = jsObj.optInt("currentRank", -1);
            currentValue = jsObj.optInt("currentValue", -1);
            listNumber = jsObj.optInt("listNumber");
            channelName = jsObj.optString("channelName");
            addValue = jsObj.optInt("addValue", -1);
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        return "NoticeCommonMsgContent{" +
                "actId='" + actId + '\'' +
                ", currentRank=" + currentRank +
                ", currentValue=" + currentValue +
                ", listNumber=" + listNumber +
                ", channelName='" + channelName + '\'' +
                ", addValue=" + addValue +
                '}';
    }
}
