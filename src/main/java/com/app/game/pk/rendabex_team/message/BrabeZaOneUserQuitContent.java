/*
 * Parses the battle id and uid of a single user who left during a team battle, each read from the
 * top-level JSON key with the same name.
 */
package com.app.game.pk.rendabex_team.message;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大组PK期间单个用户退出通知
 */
@ModuleName("live:teambattlequit")
public class BrabeZaOneUserQuitContent extends AbsBaseMsgContent {
    /**
     * Both fields start as empty strings, so a body that fails to parse still leaves non-null
     * values. A missing key also gives an empty string through optString.
     */
    public String mBattleId = "";
    public String mUid = "";

    public BrabeZaOneUserQuitContent() {
    }

    public BrabeZaOneUserQuitContent(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            mBattleId = jsonObject.optString("mBattleId");
            mUid = jsonObject.optString("mUid");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public String getmBattleId() {
        return mBattleId;
    }

    public String getmUid() {
        return mUid;
    }

    @Override
    public String toString() {
        return "BrabeZaOneUserQuitContent{" +
                "mBattleId='" + mBattleId + '\'' +
                ", mUid='" + mUid + '\'' +
                '}';
    }
}
