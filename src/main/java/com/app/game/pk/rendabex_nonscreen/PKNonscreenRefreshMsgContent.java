/*
 * Parses a score-update message from a JSON string into pk_id and a list of user entries, then
 * lets the base class read the common fields.
 */
package com.app.game.pk.rendabex_nonscreen;

import app.vcall.probability.ModuleName;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score-update message for a PK. It holds one RendaBexUserData per "data" entry and does not parse
 * supporters.
 */
@ModuleName("liveme:simplepkscoreupdatedmsg")
public class PKNonscreenRefreshMsgContent extends AbsBaseMsgContent {
    private String gameid;
    private List<RendaBexUserData> mPkListData = new ArrayList<>();

    public PKNonscreenRefreshMsgContent() {
    }

    public String getGameid() {
        return gameid;
    }

    public List<RendaBexUserData> getmPkListData() {
        return mPkListData;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setmPkListData(List<RendaBexUserData> mPkListData) {
        this.mPkListData = mPkListData;
    }

    /**
     * Only JSONException is caught, for example from invalid JSON, a missing "data" array or a
     * non-object entry. When that happens, gameid and any entries already added stay, and
     * readCommonDataFromJson is skipped.
     */
    public PKNonscreenRefreshMsgContent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            gameid = jsonObject.optString("pk_id");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                RendaBexUserData rendaBexUserData = new RendaBexUserData();
                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                rendaBexUserData.fromJson(jsonObjectData.toString());
                mPkListData.add(rendaBexUserData);
            }
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

    }


}
