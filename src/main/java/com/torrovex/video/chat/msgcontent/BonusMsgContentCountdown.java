/*
 * Converts a countdown variant of the red-packet chat message between the UTF-8 JSON payload of
 * the RongCloud IM library and Android's Parcel form. The byte[] constructor reads the core fields
 * at the top level, timing from countdown_data, extension values from newExt, and a marquee text
 * from the tpl entry of a MarqueeDesc object. encode() writes all values flat through the getters,
 * with marqueeDesc as a plain string. The Parcel constructor and writeToParcel share a field order
 * that differs from the non-countdown message: isNft follows countdown, and marqueeDesc comes last
 * before the common data.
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
 * This type name is separate from app:bonusmsgcontent, so the IM library hands these payloads to
 * this class instead of the non-countdown one.
 */
@MessageTag(value = "app:bonusmsgcontent:countdown", flag = 3)
public class BonusMsgContentCountdown extends BaseContent {

    /**
     * Read from "gold", falling back to 0 when the key is absent.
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
    /**
     * Read from the top-level "nowtime" key and carried in both JSON and Parcel form; this class
     * has no delay field.
     */
    private long nowtime;

    /**
     * time, grab_start_time, grab_end_time and countdown are set only when countdown_data is a
     * JSON object; otherwise they remain 0.
     */
    private long time;
    private long grab_start_time; //开抢时间戳
    private long grab_end_time; //抢结束时间戳
    private int countdown; //倒计时时长

    private boolean isNft; //是否是nft红包
    /**
     * ver, grab_condition, countdownSelect, command and gift_id are read only from newExt, so
     * without it the strings are null and the ints 0.
     */
    private String ver; //版本号
    private int grab_condition; //起抢条件
    private int countdownSelect; //newExt中的倒计时选项
    private String command; //客户端触发的命令

    /**
     * Neither encode nor writeToParcel includes this flag, and no constructor assigns it, so every
     * instance begins at true.
     */
    private boolean isNeedAddMessage = true; //是否需要添加消息到消息列表，默认需要添加

    /**
     * Set from the tpl entry of the MarqueeDesc object, with a capital M; it stays null when that
     * object is missing.
     */
    private String marqueeDesc; //跑马灯文案

    /**
     * Never serialized; it starts false on each instance until setNewChest changes it.
     */
    private boolean isNewChest = false;

    public boolean isNewChest() {
        return isNewChest;
    }

    public void setNewChest(boolean newChest) {
        isNewChest = newChest;
    }

    public int getCount() {
        return count;
    }

    public boolean isNeedAddMessage() {
        return isNeedAddMessage;
    }

    public void setIsNeedAddMessage(boolean needAddMessage) {
        isNeedAddMessage = needAddMessage;
    }

    public String getMarqueeDesc() {
        return marqueeDesc;
    }

    public boolean isNft() {
        return isNft;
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
     * Parses a received payload. Invalid JSON makes the JSONObject constructor throw before any
     * assignment, and the catch then leaves every field at its default, including mPermill at 0
     * instead of 1000.
     */
    public BonusMsgContentCountdown(byte[] src) {
        String str = null;
        try {
            str = new String(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(str);
            mGold = jsonObj.optInt("gold", 0);
            count = jsonObj.optInt("count", 0);
            // Missing string keys yield an empty string and missing number keys yield 0, because
            // optString and optInt return those when no fallback is given.
            mUserId = jsonObj.optString("uid", "");
            mUserNickname = jsonObj.optString("name", "");
            mUserLogoUrl = jsonObj.optString("logo", "");
            mBonusId = jsonObj.optString("bonusid", "");
            // Example: {"gold":20,"permill":500} sets mPermill to 500, while omitting permill
            // gives 1000.
            mPermill = jsonObj.optInt("permill", 1000);
            coin_desc = jsonObj.optString("coin_desc");
            coin_type = jsonObj.optInt("coin_type");
            redpkt_url = jsonObj.optString("redpkt_url");
            nowtime = jsonObj.optLong("nowtime");

            // optJSONObject returns null for a missing key or a non-object value, so either case
            // skips the marquee text.
            JSONObject marqueeDescObject = jsonObj.optJSONObject("MarqueeDesc");
            if (marqueeDescObject != null) {
                marqueeDesc = marqueeDescObject.optString("tpl");
            }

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
                // newExt's "countdown" key fills countdownSelect, which is separate from the
                // countdown taken from countdown_data.
                countdownSelect = newExt.optInt("countdown");
                command = newExt.optString("command");
                gift_id = newExt.optString("gift_id");
            }
            // Only is_nft equal to 1 sets true. For example, 0, 2 or an absent key all leave it
            // false.
            isNft = jsonObj.optInt("is_nft", 0) == 1;

            // Passes the parsed object to BaseContent so the shared fields come from the same
            // payload.
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Both probability hooks return 1.0 regardless of type1.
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
     * Null user fields become empty strings here, so encode and writeToParcel never write null for
     * them, unlike getBonusId and getMarqueeDesc.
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

    /**
     * Declared here but filled and written like the other newExt fields.
     */
    private String gift_id; //礼物id

    public String getGift_id() {
        return gift_id;
    }

    /**
     * Android rebuilds instances through this static field by calling the Parcel constructor,
     * whose read sequence fixes the Parcel layout.
     */
    public static final Parcelable.Creator<BonusMsgContentCountdown> CREATOR = new Parcelable.Creator<BonusMsgContentCountdown>() {

        @Override
        public BonusMsgContentCountdown createFromParcel(Parcel source) {
            return new BonusMsgContentCountdown(source);
        }

        @Override
        public BonusMsgContentCountdown[] newArray(int size) {
            return new BonusMsgContentCountdown[size];
        }
    };

    /**
     * Read property from Parcel，constructor to receive message use
     *
     * @param in incoming message
     */
    public BonusMsgContentCountdown(Parcel in) {
        // Reads are positional and must mirror writeToParcel step by step. This layout places
        // isNft right after countdown, not after gift_id as in the non-countdown message, so the
        // two Parcel formats are not interchangeable.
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
        nowtime = ParcelUtils.readLongFromParcel(in);
        time = ParcelUtils.readLongFromParcel(in);
        grab_start_time = ParcelUtils.readLongFromParcel(in);
        grab_end_time = ParcelUtils.readLongFromParcel(in);
        countdown = ParcelUtils.readIntFromParcel(in);
        isNft = ParcelUtils.readIntFromParcel(in) == 1;
        ver = ParcelUtils.readFromParcel(in);
        grab_condition = ParcelUtils.readIntFromParcel(in);
        countdownSelect = ParcelUtils.readIntFromParcel(in);
        command = ParcelUtils.readFromParcel(in);
        gift_id = ParcelUtils.readFromParcel(in);
        // marqueeDesc is the last field of this class in the Parcel, matching its last place among
        // this class's writes.
        marqueeDesc = ParcelUtils.readFromParcel(in);

        // Common BaseContent data closes the Parcel, mirroring writeCommonDataToParcel at the end
        // of writeToParcel.
        readCommonDataFromParcel(in);
    }

    /**
     * Produces one flat JSON object: the timing values, the newExt values and marqueeDesc all sit
     * at the top level, followed by BaseContent's keys, and the result is encoded as UTF-8 bytes.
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

            jsonObj.put("time", getTime());
            jsonObj.put("nowtime", getNowtime());
            jsonObj.put("grab_start_time", getGrab_start_time());
            jsonObj.put("grab_end_time", getGrab_end_time());
            jsonObj.put("countdown", getCountdown());

            jsonObj.put("ver", getVer());
            jsonObj.put("grab_condition", getGrab_condition());
            jsonObj.put("countdownSelect", getCountdownSelect());
            jsonObj.put("command", getCommand());
            jsonObj.put("gift_id", getGift_id());
            // Because org.json's put drops a key whose value is null, a message without marquee
            // text encodes no marqueeDesc key. The same holds for the other nullable strings.
            jsonObj.put("marqueeDesc", getMarqueeDesc());
            // The field is read directly rather than through isNft(); both give the same value.
            jsonObj.put("is_nft", isNft?1:0);

            // Any JSONException above is swallowed, and whatever was put so far is still converted
            // to bytes.
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returned only when the UTF-8 conversion throws UnsupportedEncodingException.
        return null;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout the Parcel constructor expects; edit both together or
        // every later field is misread.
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

        ParcelUtils.writeToParcel(dest, getNowtime());
        ParcelUtils.writeToParcel(dest, getTime());
        ParcelUtils.writeToParcel(dest, getGrab_start_time());
        ParcelUtils.writeToParcel(dest, getGrab_end_time());
        ParcelUtils.writeToParcel(dest, getCountdown());
        // isNft is written as int 1 or 0 at this position, right after countdown, where the Parcel
        // constructor reads it back.
        ParcelUtils.writeToParcel(dest, isNft()?1:0);
        ParcelUtils.writeToParcel(dest, getVer());
        ParcelUtils.writeToParcel(dest, getGrab_condition());
        ParcelUtils.writeToParcel(dest, getCountdownSelect());
        ParcelUtils.writeToParcel(dest, getCommand());
        ParcelUtils.writeToParcel(dest, getGift_id());
        ParcelUtils.writeToParcel(dest, getMarqueeDesc());

        writeCommonDataToParcel(dest);
    }


    /**
     * a construct method，create BonusMsgContentCountdown use
     *  @param mUserId          userId
     * @param mUserNickname    userName
     * @param mUserLogoUrl     logo
     * @param mGold            gold
     * @param mBonusId         redPacket ID
     * @param mPermill         amount, with permill
     * @param coin_desc        desc
     * @param coin_type        coin type
     * @param redpkt_url       redPacket url
     */
    public BonusMsgContentCountdown(String mUserId, String mUserNickname, String mUserLogoUrl, int mGold, String mBonusId, int mPermill, String coin_desc,
                                    int coin_type, String redpkt_url) {
        // Sender-side constructor that assigns only these nine fields. count, nowtime, the timing
        // values, the newExt values and marqueeDesc stay 0 or null, and mPermill takes the
        // argument directly, with no 1000 default.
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
