/*
 * Parses a flop award message from a JSON string into three read-only strings: rName, rGiftName
 * and rGiftIcon.
 */
package com.app.game.luckyturnplate.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

import app.vcall.probability.ModuleName;

@ModuleName("live:luckyflopawardmsg")
@SuppressLint("ParcelCreator")
public class LuckyFlopWardMsgContent extends AbsBaseMsgContent {

    private String rName;
    private String rGiftName;
    private String rGiftIcon;

    public LuckyFlopWardMsgContent() {
    }

    public String getrGiftIcon() {
        return rGiftIcon;
    }

    public String getrGiftName() {
        return rGiftName;
    }

    public String getrName() {
        return rName;
    }

    /**
     * A missing key becomes an empty string. If jstr is not valid JSON, the constructor throws
     * before any assignment, so all three fields stay null.
     */
    public LuckyFlopWardMsgContent(String jstr) {
        try {
            JSONObject json = new JSONObject(jstr);
            this.rName = json.optString("rName");
            this.rGiftName = json.optString("rGiftName");
            this.rGiftIcon = json.optString("rGiftIcon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
