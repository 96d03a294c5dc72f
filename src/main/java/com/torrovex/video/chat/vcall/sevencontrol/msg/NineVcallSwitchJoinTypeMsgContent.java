/*
 * Decodes a join-type switch for a room from JSON into vid and jointype, parsed once in the
 * constructor and read through two getters.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:groupliveswitchjointype")
@SuppressLint("ParcelCreator")
public class NineVcallSwitchJoinTypeMsgContent extends AbsBaseMsgContent {
    private String vid;
    private int jointype;

    public NineVcallSwitchJoinTypeMsgContent(String msg) {
        parse(msg);
    }

    /**
     * Errors are ignored: malformed input leaves vid null and jointype 0, and a missing key gives
     * an empty vid or 0.
     */
    public void parse(String msg) {
        try {
            JSONObject jb = new JSONObject(msg);
            vid = jb.optString("vid");
            jointype = jb.optInt("jointype");
        } catch (Exception e) {

        }
    }

    public int getJointype() {
        return jointype;
    }

    public String getVid() {
        return vid;
    }
}
