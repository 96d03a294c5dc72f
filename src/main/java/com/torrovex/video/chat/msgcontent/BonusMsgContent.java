/*
 * Converts a red-packet chat message between the UTF-8 JSON payload used by the RongCloud IM
 * library and Android's Parcel form. The byte[] constructor reads the core fields at the top
 * level, and the timing and extension values from the nested countdown_data and newExt objects.
 * encode() instead writes every value flat into one object through the getters. The Parcel
 * constructor and writeToParcel are a matched pair that must read and write fields in the same
 * order, and both end with BaseContent's common data.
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

/**
 * The value string is the type name the IM library uses to pick this class for an incoming
 * payload, so sender and receiver must agree on it.
 */
@MessageTag(value = "app:bonusmsgcontent", flag = 3)
public class BonusMsgContent extends BaseContent {

    /**
     * Read from the "gold" key; when the key is missing, optInt falls back to 0.
     */
    private int mGold;
    private int count;
    private String mUserId;
    private String mUserNickname;
    private String mUserLogoUrl;
    private String mBonusId; //红包ID
    private int mPermill; //千分比，默认1000
    private String coin_desc;
    private int coin_type;
    private String redpkt_url;
    private int delay;
    private long nowtime; //消息创建时间

    /**
     * time, grab_start_time, grab_end_time and countdown are filled only from the nested
     * countdown_data object; without it they stay 0.
     */
    private long time;
    private long grab_start_time; //开抢时间戳
    private long grab_end_time; //抢结束时间戳
    private int countdown; //倒计时时长

    private boolean isNft; //是否是nft红包
    /**
     * ver, grab_condition, countdownSelect, command and gift_id come only from the nested newExt
     * object, so when it is absent the strings stay null and the ints stay 0.
     */
    private String ver; //版本号
    private int grab_condition; //起抢条件
    private int countdownSelect; //newExt中的倒计时选项
    private String command; //客户端触发的命令
    private String gift_id; //礼物id

    /**
     * Kept on this instance only: neither encode nor writeToParcel carries it, and no constructor
     * sets it, so every new or decoded instance starts at true.
     */
    private boolean isNeedAddMessage = true;

    /**
     * Like isNeedAddMessage, this is never serialized; each instance starts at false until
     * setNewChest is called.
     */
    private boolean isNewChest = false;

    public boolean isNewChest() {
        return isNewChest;
    }

    public void setNewChest(boolean newChest) {
        isNewChest = newChest;
    }

    public boolean isNeedAddMessage() {
        return isNeedAddMessage;
    }

    public void setIsNeedAddMessage(boolean needAddMessage) {
        isNeedAddMessage = needAddMessage;
    }

    public boolean isNft() {
        return isNft;
    }

    public int getCount() {
        return count;
    }

    public void setNft(boolean nft) {
        isNft = nft;
    }

    public long getNowtime() {
        return nowtime;
    }

    public long getTime() {
        return time;
    }

    public long getGrab_start_time() {
        return grab_start_time;
    }

    public long getGrab_end_time() {
        return grab_end_time;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getDelay() {
        return delay;
    }

    public int getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(int coin_type) {
        this.coin_type = coin_type;
    }

    public String getCoin_desc() {
        return coin_desc;
    }

    public void setCoin_desc(String coin_desc) {
        this.coin_desc = coin_desc;
    }

    public void setRedpkt_url(String redpkt_url) {
        this.redpkt_url = redpkt_url;
    }

    public String getRedpkt_url() {
        return redpkt_url;
    }

    /**
     * Decodes a received payload. If the bytes are not valid JSON, the JSONObject constructor
     * throws before any field is assigned, and the catch leaves every field at its Java default,
     * so mPermill is 0 here rather than 1000.
     */
    public BonusMsgContent(byte[] src) {
        String str = null;
        try {
            str = new String(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(str);
            mGold = jsonObj.optInt("gold", 0);
            // optString without a fallback returns an empty string for a missing key, and optInt
            // and optLong return 0, so absent keys never produce null strings from this block.
            count = jsonObj.optInt("count", 0);
            mUserId = jsonObj.optString("uid", "");
            mUserNickname = jsonObj.optString("name", "");
            mUserLogoUrl = jsonObj.optString("logo", "");
            mBonusId = jsonObj.optString("bonusid", "");
            // Example: a payload of {"gold":50} gives mGold 50 and mPermill 1000, because permill
            // is absent.
            mPermill = jsonObj.optInt("permill", 1000);
            coin_desc = jsonObj.optString("coin_desc");
            coin_type = jsonObj.optInt("coin_type");
            redpkt_url = jsonObj.optString("redpkt_url");
            delay = jsonObj.optInt("delay");
            nowtime = jsonObj.optLong("nowtime");

            // The timing fields are read only if countdown_data is a JSON object; a missing key or
            // a non-object value leaves them all at 0.
            JSONObject contdownData = jsonObj.optJSONObject("countdown_data");
            if (contdownData != null) {
                time = contdownData.optLong("time");
                grab_start_time = contdownData.optLong("grab_start_time");
                grab_end_time = contdownData.optLong("grab_end_time");
                countdown = contdownData.optInt("countdown");
            }

            JSONObject newExt = jsonObj.optJSONObject("newExt");
            if (newExt != null) {
                ver = newExt.optString("ver");
                grab_condition = newExt.optInt("grab_condition");
                // newExt's own "countdown" key feeds countdownSelect, which is separate from the
                // countdown read out of countdown_data.
                countdownSelect = newExt.optInt("countdown");
                command = newExt.optString("command");
                gift_id = newExt.optString("gift_id");
            }
            // Only the integer 1 yields true. For example, "is_nft":2 or a missing key both give
            // false.
            isNft = jsonObj.optInt("is_nft", 0) == 1;

            // Passes the same parsed object to BaseContent so its shared fields are filled from
            // this payload.
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Both probability hooks return 1.0 for every value of type1.
     */
    @Override
    public double probabilityOfShow(int type1) {
        return 1.0;
    }

    @Override
    public double probabilityOfSend(int type1) {
        return 1.0;
    }

    /**
     * The three user getters map null to an empty string, so encode and writeToParcel never emit
     * null for them. getBonusId has no such guard.
     */
    public String getUserNickname() {
        return (mUserNickname == null) ? "" : mUserNickname;
    }

    public String getUserId() {
        return (mUserId == null) ? "" : mUserId;
    }

    public String getUserLogoUrl() {
        return (mUserLogoUrl == null) ? "" : mUserLogoUrl;
    }

    public int getGold() {
        return mGold;
    }

    public String getBonusId() {
        return mBonusId;
    }

    public int getPermill() {
        return mPermill;
    }

    public String getVer() {
        return ver;
    }

    public int getGrab_condition() {
        return grab_condition;
    }

    public int getCountdownSelect() {
        return countdownSelect;
    }

    public String getCommand() {
        return command;
    }

    public String getGift_id() {
        return gift_id;
    }

    /**
     * Android rebuilds instances through this static field. createFromParcel delegates to the
     * Parcel constructor, so that constructor's read sequence defines what the Parcel must
     * contain.
     */
    public static final Parcelable.Creator<BonusMsgContent> CREATOR = new Parcelable.Creator<BonusMsgContent>() {

        @Override
        public BonusMsgContent createFromParcel(Parcel source) {
            return new BonusMsgContent(source);
        }

        @Override
        public BonusMsgContent[] newArray(int size) {
            return new BonusMsgContent[size];
        }
    };

    /**
     * Read property from Parcel，constructor to receive message use
     *
     * @param in incoming message
     */
    public BonusMsgContent(Parcel in) {
        // Values are read by position, not by name, so this sequence must match writeToParcel
        // exactly. Moving or adding a field on only one side shifts every later read onto the
        // wrong value.
        mGold = ParcelUtils.readIntFromParcel(in);
        count = ParcelUtils.readIntFromParcel(in);
        mUserId = ParcelUtils.readFromParcel(in);
        mUserNickname = ParcelUtils.readFromParcel(in);
        mUserLogoUrl = ParcelUtils.readFromParcel(in);
        mBonusId = ParcelUtils.readFromParcel(in);
        mPermill = ParcelUtils.readIntFromParcel(in);
        coin_desc = ParcelUtils.readFromParcel(in);
        coin_type = ParcelUtils.readIntFromParcel(in);
        redpkt_url = ParcelUtils.readFromParcel(in);
        delay = ParcelUtils.readIntFromParcel(in);
        nowtime = ParcelUtils.readLongFromParcel(in);

        time = ParcelUtils.readLongFromParcel(in);
        grab_start_time = ParcelUtils.readLongFromParcel(in);
        grab_end_time = ParcelUtils.readLongFromParcel(in);
        countdown = ParcelUtils.readIntFromParcel(in);

        ver = ParcelUtils.readFromParcel(in);
        grab_condition = ParcelUtils.readIntFromParcel(in);
        countdownSelect = ParcelUtils.readIntFromParcel(in);
        command = ParcelUtils.readFromParcel(in);
        gift_id = ParcelUtils.readFromParcel(in);
        // isNft crosses the Parcel as an int, written as 1 or 0 by writeToParcel, and only 1
        // restores true.
        isNft = ParcelUtils.readIntFromParcel(in) == 1;

        // BaseContent's data is read last because writeCommonDataToParcel is the final write in
        // writeToParcel.
        readCommonDataFromParcel(in);
    }

    /**
     * Builds one JSON object from the getters, with the timing and newExt values as top-level
     * keys, adds BaseContent's common keys, and returns the UTF-8 bytes.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("gold", getGold());
            jsonObj.put("uid", getUserId());
            jsonObj.put("name", getUserNickname());
            jsonObj.put("logo", getUserLogoUrl());
            jsonObj.put("bonusid", getBonusId());
            jsonObj.put("permill", getPermill());
            jsonObj.put("coin_desc", getCoin_desc());
            jsonObj.put("coin_type", getCoin_type());
            jsonObj.put("redpkt_url", getRedpkt_url());

            jsonObj.put("delay", getDelay());
            jsonObj.put("nowtime", getNowtime());

            jsonObj.put("time", getTime());
            jsonObj.put("grab_start_time", getGrab_start_time());
            jsonObj.put("grab_end_time", getGrab_end_time());
            jsonObj.put("countdown", getCountdown());

            // org.json's put with a null value removes the key, so a null ver, command, gift_id,
            // coin_desc or redpkt_url is simply left out of the output.
            jsonObj.put("ver", getVer());
            jsonObj.put("grab_condition", getGrab_condition());
            jsonObj.put("countdownSelect", getCountdownSelect());
            jsonObj.put("command", getCommand());
            jsonObj.put("gift_id", getGift_id());
            jsonObj.put("is_nft", isNft()?1:0);

            // A JSONException from any put is swallowed, and the object built so far is still
            // encoded below.
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when UTF-8 is reported unsupported, in which case the caller gets null
        // instead of bytes.
        return null;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the format that the Parcel constructor reads back, so any change
        // here needs the same change there.
        ParcelUtils.writeToParcel(dest, getGold());
        ParcelUtils.writeToParcel(dest, getCount());
        ParcelUtils.writeToParcel(dest, getUserId());
        ParcelUtils.writeToParcel(dest, getUserNickname());
        ParcelUtils.writeToParcel(dest, getUserLogoUrl());
        ParcelUtils.writeToParcel(dest, getBonusId());
        ParcelUtils.writeToParcel(dest, getPermill());
        ParcelUtils.writeToParcel(dest, getCoin_desc());
        ParcelUtils.writeToParcel(dest, getCoin_type());
        ParcelUtils.writeToParcel(dest, getRedpkt_url());
        ParcelUtils.writeToParcel(dest, getDelay());
        ParcelUtils.writeToParcel(dest, getNowtime());

        ParcelUtils.writeToParcel(dest, getTime());
        ParcelUtils.writeToParcel(dest, getGrab_start_time());
        ParcelUtils.writeToParcel(dest, getGrab_end_time());
        ParcelUtils.writeToParcel(dest, getCountdown());
        ParcelUtils.writeToParcel(dest, getVer());
        ParcelUtils.writeToParcel(dest, getGrab_condition());
        ParcelUtils.writeToParcel(dest, getCountdownSelect());
        ParcelUtils.writeToParcel(dest, getCommand());
        ParcelUtils.writeToParcel(dest, getGift_id());
        // The boolean is written as int 1 or 0 to match the int read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, isNft()?1:0);

        writeCommonDataToParcel(dest);
    }


    /**
     * a construct method，create BonusMsgContent use
     *
     * @param mUserId          userId
     * @param mUserNickname    userName
     * @param mUserLogoUrl     logo
     * @param mGold            gold
     * @param mBonusId         redPacket ID
     * @param mPermill         amount, with permill
     * @param coin_desc        desc
     * @param coin_type        coin type
     * @param redpkt_url       redPacket url
     */
    public BonusMsgContent(String mUserId, String mUserNickname, String mUserLogoUrl, int mGold, String mBonusId, int mPermill, String coin_desc,
                           int coin_type, String redpkt_url) {
        // Sender-side constructor that sets only these nine fields. count, delay, nowtime, the
        // timing values and the newExt values stay 0 or null, and isNft stays false. mPermill
        // takes the argument as given, with no 1000 default.
        this.mUserId = mUserId;
        this.mUserNickname = mUserNickname;
        this.mUserLogoUrl = mUserLogoUrl;
        this.mGold = mGold;
        this.mBonusId = mBonusId;
        this.mPermill = mPermill;
        this.coin_desc = coin_desc;
        this.coin_type = coin_type;
        this.redpkt_url = redpkt_url;
    }
}
