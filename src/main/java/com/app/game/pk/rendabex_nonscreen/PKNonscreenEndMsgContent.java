/*
 * Parses a PK end message from a JSON string. It reads pk_id, one RendaBexUserData per "data"
 * entry with that entry's "support" array parsed as top supporters, then stop_status, and finally
 * the common fields read by the base class. The no-arg constructor leaves the list empty.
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

@ModuleName("liveme:simplepkresultmsg")
public class PKNonscreenEndMsgContent extends AbsBaseMsgContent {
    private String gameid;
    private int mStopStatus;
    private List<RendaBexUserData> mPkUserList = new ArrayList<>();

    public PKNonscreenEndMsgContent() {
    }

    public String getGameid() {
        return gameid;
    }

    public int getStopStatus() {
        return mStopStatus;
    }

    public List<RendaBexUserData> getmPkUserList() {
        return mPkUserList;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setmPkUserList(List<RendaBexUserData> mPkUserList) {
        this.mPkUserList = mPkUserList;
    }

    @Override
    public String toString() {
        // The output leaves out mStopStatus.
        return "PKNonscreenEndMsgContent{" +
                "gameid='" + gameid + '\'' +
                ", mPkUserList=" + mPkUserList +
                '}';
    }

    /**
     * A missing "data" array or a non-object entry throws a JSONException, which is caught here.
     * gameid stays set and entries parsed before the failure stay in the list, but stop_status and
     * the common fields are not read.
     */
    public PKNonscreenEndMsgContent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            gameid = jsonObject.optString("pk_id");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                RendaBexUserData rendaBexUserData = new RendaBexUserData();
                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                rendaBexUserData.fromJson(jsonObjectData.toString());
                // The same entry is read again to get its "support" array. When that array is
                // absent, optJSONArray gives null to parseTopThreeFace.
                rendaBexUserData.parseTopThreeFace(jsonArray.optJSONObject(i).optJSONArray("support"));
                mPkUserList.add(rendaBexUserData);
            }
            mStopStatus = jsonObject.optInt("stop_status");
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

    }


}
