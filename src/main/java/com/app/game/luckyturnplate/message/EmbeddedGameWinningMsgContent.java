/*
 * Parses a game-winning marquee message from a JSON string into read-only fields plus a nested set
 * of display rules. The JSON constructor fills every field with optString or optInt, so a missing
 * key yields an empty string or 0 instead of an error. The no-arg constructor leaves all fields
 * null, zero or false. The display rules are read from a second JSON document stored as a string
 * under show_rule. Only showButton can change after construction.
 */
package com.app.game.luckyturnplate.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

import app.vcall.probability.ModuleName;

@ModuleName("live:gamemarqueemsg")
@SuppressLint("ParcelCreator")
public class EmbeddedGameWinningMsgContent extends AbsBaseMsgContent {


    private String user_name;
    private String game_name;
    private int get_gold_number;
    private String game_id;
    private String trigger_vid;
    private String pid;
    private int ver;
    private int type;
    private String gift_name;
    private String extra;
    private String user_area;
    /**
     * Null when built with the no-arg constructor, or when show_rule is absent or not valid JSON.
     */
    private DisplayRulesItem displayRulesItem;
    /**
     * Never filled from JSON; stays false until setShowButton is called.
     */
    private boolean showButton;
    public static final int RULE_VERSION_NUMBER = 2;

    public EmbeddedGameWinningMsgContent() {
    }

    public DisplayRulesItem getDisplayRulesItem() {
        return displayRulesItem;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getGet_gold_number() {
        return get_gold_number;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getPid() {
        return pid;
    }

    public String getTrigger_vid() {
        return trigger_vid;
    }

    public int getType() {
        return type;
    }

    public String getUser_area() {
        return user_area;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getVer() {
        return ver;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    /**
     * Fields are assigned in order, so if parsing fails partway, the fields already read keep
     * their values and the rest keep their defaults.
     */
    public EmbeddedGameWinningMsgContent(String jstr) {
        try {
            JSONObject json = new JSONObject(jstr);
            this.user_name = json.optString("user_name");
            this.game_name = json.optString("game_name");
            this.get_gold_number = json.optInt("get_gold_number");
            this.game_id = json.optString("game_id");
            this.trigger_vid = json.optString("trigger_vid");
            this.pid = json.optString("pid");
            this.ver = json.optInt("ver");
            this.type = json.optInt("type");
            this.gift_name = json.optString("gift_name");
            this.extra = json.optString("extra");
            this.user_area = json.optString("user_area");

            // show_rule holds the display rules as a JSON string
            String displayRules = json.optString("show_rule");
            // A missing show_rule gives an empty string here, which throws JSONException; the
            // catch below then leaves displayRulesItem null while the top-level fields are already
            // set.
            JSONObject displayRuleJson = new JSONObject(displayRules);
            displayRulesItem = new DisplayRulesItem();
            displayRulesItem.shieldCountryCode = displayRuleJson.optString("shield_country_code");
            displayRulesItem.vipGrade = displayRuleJson.optString("vip_grade");
            displayRulesItem.version = displayRuleJson.optString("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 走马灯的显示规则
     */
    public static class DisplayRulesItem {
        /**
         * All three rule values are kept as strings, empty when the key is absent from show_rule.
         */
        public String vipGrade;
        public String shieldCountryCode;
        public String version;
    }
}
