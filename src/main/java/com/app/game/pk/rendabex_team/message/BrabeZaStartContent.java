/*
 * Wraps the team-battle start notice by parsing the entire JSON body into one BrabeZaInfoData.
 * That object is held in a public field and also returned by the getter.
 */
package com.app.game.pk.rendabex_team.message;

import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大组PK开始
 */
@ModuleName("live:teambattlestart")
public class BrabeZaStartContent extends AbsBaseMsgContent {

    /**
     * This field stays null after the no-arg constructor, and also when the string constructor
     * hits a JSON parse failure.
     */
    public BrabeZaInfoData brabeZaInfoData;

    public BrabeZaStartContent() {
    }

    /**
     * Same parsing as the score update; a JSON parse failure leaves brabeZaInfoData null.
     */
    public BrabeZaStartContent(String response) {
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
        return "BrabeZaStartContent{" +
                "brabeZaInfoData=" + brabeZaInfoData +
                '}';
    }
}
