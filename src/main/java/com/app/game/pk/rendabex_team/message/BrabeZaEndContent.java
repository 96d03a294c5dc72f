/*
 * Parses a team-battle end message from its JSON body into the shared BrabeZaInfoData plus an
 * end-type code, which can be compared with PKEND or GAMEEND.
 */
package com.app.game.pk.rendabex_team.message;

import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("live:teambattleend")
public class BrabeZaEndContent extends AbsBaseMsgContent {

    /**
     * These are the end-type codes the message can carry in mBattleEndType. When the key is absent
     * from otherwise valid JSON, optInt gives -1, which matches neither code.
     */
    public static final int PKEND = 2;
    public static final int GAMEEND = 3;

    public BrabeZaInfoData brabeZaInfoData;
    public int mBattleEndType;

    public BrabeZaEndContent() {
    }

    /**
     * On malformed JSON the exception is swallowed, so brabeZaInfoData stays null and
     * mBattleEndType stays 0, not -1.
     */
    public BrabeZaEndContent(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The whole top-level object goes to BrabeZaInfoData, and mBattleEndType is read from
            // that same object, so one body carries both.
            brabeZaInfoData = BrabeZaInfoData.parseFromJson(jsonObject);
            mBattleEndType = jsonObject.optInt("mBattleEndType", -1);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public BrabeZaInfoData getBrabeZaInfoData() {
        return brabeZaInfoData;
    }

    public int getmBattleEndType() {
        return mBattleEndType;
    }

    @Override
    public String toString() {
        return "BrabeZaEndContent{" +
                " mBattleEndType=" + mBattleEndType +
                "，brabeZaInfoData=" + brabeZaInfoData +
                '}';
    }
}
