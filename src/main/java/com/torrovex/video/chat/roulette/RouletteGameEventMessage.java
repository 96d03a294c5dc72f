/*
 * Builds a roulette game event from a JSON message string. Top-level game, session, action and
 * time fields are read first. Price, percentages, counts and gift details then come from a nested
 * "content" object, and winner details from "content.winner_info". Absent keys fall back to empty
 * strings, zero, or NaN for the doubles. The class is registered as a message type through its
 * ModuleName annotation. Callers read values through getters, and only session_id has a setter.
 */
package com.torrovex.video.chat.roulette;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 命运转盘相关消息处理
 */
@ModuleName("app:gameeventmsg")
@SuppressLint("ParcelCreator")
public class RouletteGameEventMessage extends AbsBaseMsgContent {
    public String game_id;
    public String game_name;
    public String session_id;
    public static final String BEGIN = "Begin";
    public static final String GAME_START = "start";
    public static final String TIMEOUT = "timeout";
    public static final String GAME_END = "Draw";
    public String action;
    public long time;
    public int price;
    // 抽成
    private double anchor_percent;
    public int number;
    public int member;
    public double percent;
    private String giftID;
    private String giftString;
    //中奖人信息
    private String winner_uid;
    private String winner_name;
    private String winner_face;


    public RouletteGameEventMessage() {
    }

    /**
     * Only invalid JSON text throws, in the first line of the try, and it leaves every field at
     * its default; after that the opt calls return fallbacks instead of throwing.
     */
    public RouletteGameEventMessage(String content) {
        try {
            JSONObject json = new JSONObject(content);
            game_id = json.optString("game_id", "");
            game_name = json.optString("game_name", "");
            session_id = json.optString("session_id", "");
            action = json.optString("action", "");
            time = json.optLong("time", 0);

            // Without a "content" object, price, number and member stay 0, both percentages stay
            // 0.0, and gift and winner fields stay null.
            JSONObject jsonObjectContent = json.optJSONObject("content");
            if (jsonObjectContent != null) {
                price = jsonObjectContent.optInt("price");
                // optDouble with no fallback gives NaN when the key is missing or not numeric,
                // unlike the 0 that optInt gives.
                anchor_percent = jsonObjectContent.optDouble("anchor_percent");
                number = jsonObjectContent.optInt("number");
                member = jsonObjectContent.optInt("member");
                percent = jsonObjectContent.optDouble("percent");
                giftID = jsonObjectContent.optString("gift_id");
                giftString = jsonObjectContent.optString("gift_img");
            }
            // Winner info is read only from inside content, so a winner_info key at the top level
            // is ignored.
            JSONObject jsonObjectWinnerInfo = jsonObjectContent != null
                    ? jsonObjectContent.optJSONObject("winner_info") : null;
            if (jsonObjectWinnerInfo != null) {
                winner_uid = jsonObjectWinnerInfo.optString("winner_uid");
                winner_name = jsonObjectWinnerInfo.optString("winner_name");
                winner_face = jsonObjectWinnerInfo.optString("winner_face");
            }

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getAction() {
        return action;
    }

    public long getTime() {
        return time;
    }

    public int getPrice() {
        return price;
    }

    public double getAnchor_percent() {
        return anchor_percent;
    }

    public int getNumber() {
        return number;
    }

    public int getMember() {
        return member;
    }

    public double getPercent() {
        return percent;
    }

    public String getGiftID() {
        return giftID;
    }

    public String getGiftString() {
        return giftString;
    }

    public String getWinner_uid() {
        return winner_uid;
    }

    public String getWinner_name() {
        return winner_name;
    }

    public String getWinner_face() {
        return winner_face;
    }

    /**
     * session_id is the only field with a setter after parsing.
     */
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @Override
    public String toString() {
        return "RouletteGameEventMessage{" +
                "game_id='" + game_id + '\'' +
                ", game_name='" + game_name + '\'' +
                ", session_id='" + session_id + '\'' +
                ", action='" + action + '\'' +
                ", time=" + time +
                ", price=" + price +
                ", number=" + number +
                ", member=" + member +
                ", percent=" + percent +
                ", giftID='" + giftID + '\'' +
                ", giftString='" + giftString + '\'' +
                ", winner_uid='" + winner_uid + '\'' +
                ", winner_name='" + winner_name + '\'' +
                ", winner_face='" + winner_face + '\'' +
                ", anchor_percent=" + anchor_percent +
                '}';
    }
}
