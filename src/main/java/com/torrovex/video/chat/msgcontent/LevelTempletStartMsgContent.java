/*
 * Carries the state of a level template game round as a messaging payload: current life, current
 * level, time left, the anchor's rank and rank total, and a game-end value. encode and the
 * byte-array constructor exchange these as UTF-8 JSON under the same six keys. writeToParcel and
 * the Parcel constructor, reached via CREATOR, move them through a Parcel in one fixed order. Both
 * routes add the shared BaseContent data after the own fields. Only those two constructors assign
 * fields; the class has no setters.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:templetgamestartmsgcontent", flag = 3)
public class LevelTempletStartMsgContent extends BaseContent {

    /**
     * Send and show probabilities are both 1.0 regardless of size.
     */
    @Override
    public double probabilityOfSend(int size) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int size) {
        return 1.0d;
    }

    public int getmAnchorRank() {
        return mAnchorRank;
    }

    public int getRankTotal() {
        return mRankTotal;
    }

    private int mAnchorRank;
    private int mRankTotal;
    /**
     * gameEnd is kept as a raw int alongside these counters; no value of it is interpreted in this
     * class.
     */
    private int curLife;
    private int curLevel;
    private int mLeftTime;

    public int getGameEnd() {
        return gameEnd;
    }

    private int gameEnd;

    public int getCurLevel() {
        return curLevel;
    }

    public int getCurLife() {
        return curLife;
    }


    /**
     * Leaves every int at 0; with no setters, encoding such an instance yields all-zero fields
     * plus the common data.
     */
    public LevelTempletStartMsgContent() {
    }

    /**
     * Writes under curLife, curLevel, leftTime, anchorRank, anchorTotal and gameEnd, the same keys
     * the byte-array constructor reads. A failing put is swallowed, and null comes back only if
     * UTF-8 is unavailable.
     */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("curLife", curLife);
            json.put("curLevel", curLevel);
            json.put("leftTime", mLeftTime);
            json.put("anchorRank", mAnchorRank);
            json.put("anchorTotal", mRankTotal);
            json.put("gameEnd", gameEnd);
            writeCommonDataToJson(json);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getLeftTime() {
        return mLeftTime;
    }

    /**
     * Writes curLife, curLevel, leftTime, rank, total and gameEnd, then the common data. The
     * Parcel constructor reads six ints in this order, so reordering one side alone would shift
     * every value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, curLife);
        ParcelUtils.writeToParcel(dest, curLevel);
        ParcelUtils.writeToParcel(dest, mLeftTime);
        ParcelUtils.writeToParcel(dest, mAnchorRank);
        ParcelUtils.writeToParcel(dest, mRankTotal);
        ParcelUtils.writeToParcel(dest, gameEnd);
        writeCommonDataToParcel(dest);
    }

    /**
     * optInt turns missing keys into 0, so a payload holding only gameEnd still decodes, with the
     * other five fields at 0. If the text fails to parse, the catch leaves every field at 0 and
     * the common data unread.
     */
    public LevelTempletStartMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            curLife = jsonObj.optInt("curLife");
            curLevel = jsonObj.optInt("curLevel");
            mLeftTime = jsonObj.optInt("leftTime");
            mAnchorRank = jsonObj.optInt("anchorRank");
            mRankTotal = jsonObj.optInt("anchorTotal");
            gameEnd = jsonObj.optInt("gameEnd");
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Lets Android rebuild instances; createFromParcel defers to the Parcel constructor below.
     */
    public static final Parcelable.Creator<LevelTempletStartMsgContent> CREATOR = new Parcelable.Creator<LevelTempletStartMsgContent>() {

        @Override
        public LevelTempletStartMsgContent createFromParcel(Parcel source) {
            return new LevelTempletStartMsgContent(source);
        }

        @Override
        public LevelTempletStartMsgContent[] newArray(int size) {
            return new LevelTempletStartMsgContent[size];
        }
    };

    public LevelTempletStartMsgContent(Parcel source) {
        curLife = ParcelUtils.readIntFromParcel(source);
        curLevel = ParcelUtils.readIntFromParcel(source);
        mLeftTime = ParcelUtils.readIntFromParcel(source);
        mAnchorRank = ParcelUtils.readIntFromParcel(source);
        mRankTotal = ParcelUtils.readIntFromParcel(source);
        gameEnd = ParcelUtils.readIntFromParcel(source);
        readCommonDataFromParcel(source);
    }
}
