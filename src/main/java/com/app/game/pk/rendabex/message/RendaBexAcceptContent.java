/*
 * Holds a host's reply to a PK invite (inviter uid, accept flag, reason code and target uid),
 * filled from a JSON extra string or through setters.
 */
package com.app.game.pk.rendabex.message;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播拒绝或接收PK邀请
 * {
 * uid: 邀请人uid，
 * accept: 1 ,
 * rejectres: 1  拒绝或者接受的理由
 * }
 */

@ModuleName("liveme:livepkacceptmsg")
public class RendaBexAcceptContent extends AbsBaseMsgContent {
    private String uid;
    private int accept;
    private int rejectres;
    /**
     * Starts as an empty string, so getToUid is non-null after the no-arg constructor or after a
     * parse that fails before toUid is read.
     */
    private String toUid = "";

    public RendaBexAcceptContent() {
    }

    /**
     * 1接受 0拒绝
     */
    public boolean getAccept() {
        // Only the exact value 1 counts as accepted; 0, a missing key (optInt gives 0) or any
        // other number reads as a rejection.
        return accept == 1;
    }

    /**
     * 拒绝或者接受的理由
     */
    public int getRejectres() {
        return rejectres;
    }

    public String getToUid() {
        return toUid;
    }

    public String getUid() {
        return uid;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setRejectres(int rejectres) {
        this.rejectres = rejectres;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Lists uid, accept and rejectres only; toUid does not appear in the output.
        return "RendaBexAcceptContent{" +
                "uid='" + uid + '\'' +
                ", accept=" + accept +
                ", rejectres=" + rejectres +
                '}';
    }

    /**
     * Reads all four keys with optString/optInt, so missing keys become empty strings or 0. A
     * malformed extra is swallowed and the fields keep their initial values.
     */
    public RendaBexAcceptContent(String extra) {
        try {
            JSONObject obj = new JSONObject(extra);
            this.uid = obj.optString("uid");
            this.accept = obj.optInt("accept");
            this.rejectres = obj.optInt("rejectres");
            this.toUid = obj.optString("toUid");
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
