/*
 * Parses a JSON command string into a user name and a display rule made of two text fields, areas
 * and alias_list. The rule arrives as a JSON string nested under "show_rule" and is parsed a
 * second time. The class has no Parcel or byte encoding of its own, and Android lint's
 * ParcelCreator check is suppressed for it.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:treasure_chest_chain")
@Deprecated
@SuppressLint("ParcelCreator")
public class TelneVelNotifyMsgContent extends AbsBaseMsgContent {

    private String username;
    private DisplayRulesItem displayRulesItem;

    public DisplayRulesItem getDisplayRulesItem() {
        return displayRulesItem;
    }

    public String getUserName() {
        return username;
    }

    public void setDisplayRulesItem(DisplayRulesItem displayRulesItem) {
        this.displayRulesItem = displayRulesItem;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public TelneVelNotifyMsgContent() {

    }


    /**
     * If "show_rule" is absent or is not valid JSON text, the second parse throws. The catch then
     * leaves username set but displayRulesItem null, so callers of getDisplayRulesItem must allow
     * for null.
     */
    public TelneVelNotifyMsgContent(String imMsgModelCMDStr) {
        try {
            JSONObject obj = new JSONObject(imMsgModelCMDStr);
            username = obj.optString("user_name");
            String displayRulestr=obj.optString("show_rule");
            JSONObject rulesJson=new JSONObject(displayRulestr);
            displayRulesItem = new DisplayRulesItem();
            displayRulesItem.areas=rulesJson.optString("areas");
            displayRulesItem.alias_list=rulesJson.optString("alias_list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static class DisplayRulesItem{
        private String areas;
        private String alias_list;
    }


}
