/*
 * Decodes a position control message for a call into a room vid, a join type, a close flag and a
 * slot index, parsed once in the constructor.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:beamslivecontrolposition")
@SuppressLint("ParcelCreator")
public class NineNewVcallControlPositionMsgContent extends AbsBaseMsgContent {

    private String vid;
    private int jointype;
    private int close; // 是否关闭
    private int index;
    public NineNewVcallControlPositionMsgContent(String msg) {
        parse(msg);
    }

    /**
     * Missing keys give an empty vid and zeros; malformed JSON is swallowed and leaves vid null.
     */
    public void parse(String msg) {
        try {
            JSONObject jb = new JSONObject(msg);
            vid = jb.optString("vid");
            jointype = jb.optInt("jointype");
            close = jb.optInt("close");
            index = jb.optInt("index");
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when close is exactly 1; a payload with close 2, or with no close key,
     * yields false.
     */
    public boolean getClose() {
        return close == 1;
    }

    public int getIndex() {
        return index;
    }

    public int getJointype() {
        return jointype;
    }

    public String getVid() {
        return vid;
    }
}
