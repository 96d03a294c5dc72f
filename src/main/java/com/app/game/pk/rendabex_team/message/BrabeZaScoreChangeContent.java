package com.app.game.pk.rendabex_team.message;

import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大组PK信息更新
 */
@ModuleName("live:teambattlescoreupdate")
public class BrabeZaScoreChangeContent extends AbsBaseMsgContent {
    public BrabeZaInfoData brabeZaInfoData;

    public BrabeZaScoreChangeContent() {
    }

    /**
     * The whole message body is handed to BrabeZaInfoData; on a JSON parse failure brabeZaInfoData
     * stays null, so callers must check it.
     */
    public BrabeZaScoreChangeContent(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            brabeZaInfoData = BrabeZaInfoData.parseFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public BrabeZaInfoData getBrabeZaInfoData() {
        return brabeZaInfoData;
    }

    @Override
    public String toString() {
        return "BrabeZaScoreChangeContent{" +
                "BrabeZaInfoData='" + brabeZaInfoData + '\'' +
                '}';
    }
}
