/*
 * Parses a mute or unmute notice into a user id, an operation code and a battle id, each read from
 * the top-level JSON key with the same name.
 */
package com.app.game.pk.rendabex_team.message;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内某个人禁言/取消禁言通知
 */
@ModuleName("live:teambattlemute")
public class BrabeZaMuteContent extends AbsBaseMsgContent {
    public String mMuteUid;
    public int mOpType;
    public String mBattleId;

    public BrabeZaMuteContent() {
    }

    public BrabeZaMuteContent(String response) {
        // If the body is not valid JSON, the string fields stay null and mOpType stays 0. A
        // missing key yields an empty string from optString rather than null.
        try {
            JSONObject jsonObject = new JSONObject(response);
            mMuteUid = jsonObject.optString("mMuteUid"); // 被操作用户的uid
            // optInt leaves mOpType at 0 when the key is missing or not numeric, so 0 cannot be
            // told apart from an absent value.
            mOpType = jsonObject.optInt("mOpType");
            mBattleId = jsonObject.optString("mBattleId");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public String getmBattleId() {
        return mBattleId;
    }

    public String getmMuteUid() {
        return mMuteUid;
    }

    public int getmOpType() {
        return mOpType;
    }

    @Override
    public String toString() {
        return "BrabeZaMuteContent{" +
                "mMuteUid='" + mMuteUid + '\'' +
                ", mOpType=" + mOpType +
                ", mBattleId='" + mBattleId + '\'' +
                '}';
    }
}
