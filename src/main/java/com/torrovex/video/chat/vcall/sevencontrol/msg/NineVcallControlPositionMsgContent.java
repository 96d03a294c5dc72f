/*
 * Holds a seat control notice parsed from a JSON string at construction: vid, jointype, close and
 * index. Missing keys give an empty vid and zeros. A string that is not valid JSON is ignored,
 * leaving vid null and the ints at 0.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:grouplivecontrolposition")
@SuppressLint({"ParcelCreator"})
public class NineVcallControlPositionMsgContent extends AbsBaseMsgContent {
    public int close;
    public int index;
    public int jointype;
    public String vid;

    public NineVcallControlPositionMsgContent(String str) {
        parse(str);
    }

    public int getIndex() {
        return this.index;
    }

    public int getJointype() {
        return this.jointype;
    }

    public String getVid() {
        return this.vid;
    }

    // True only when close equals exactly 1; for example, 0 or 2 give false.
    public boolean getClose() {
        return this.close == 1;
    }

    public void parse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.vid = jSONObject.optString("vid");
            this.jointype = jSONObject.optInt("jointype");
            this.close = jSONObject.optInt("close");
            this.index = jSONObject.optInt("index");
        } catch (Exception unused) {
        }
    }
}
