/*
 * Carries one mask-game reward notice: the amount and kind of prize, its network-wide total, the
 * anchor id, a flag for the big-winner hall and the winning user's id, name and logo. encode and
 * the byte[] constructor round-trip through JSON keyed by field name. writeToParcel and the Parcel
 * constructor round-trip through a Parcel in a fixed order, each appending base-class common data
 * last. contentType sits outside both formats and is carried only within one object through its
 * setter.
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
 * Description:狂欢面具游戏中奖信息
 */
@MessageTag(value = "app:halloween2rewardmsgcontent", flag = 3)
public class MaskGameRewardMsgContent extends BaseContent {

    private int rewardValue; //奖品数量
    private int rewardType; //奖品类型 1经验 2星星 3金币
    private int totalValue; //奖品全网总量
    private String hostId; //主播id
    /**
     * Stored as an int flag, not a boolean, in both JSON and Parcel.
     */
    private int isBig; //是否进入中奖大厅
    private String uid; //用户id
    private String uname; //用户名
    private String logo; //用户logo
    /**
     * Not written by encode or writeToParcel, so every decoded or unparcelled instance has 0,
     * CONTENT_TYPE_NORMAL, until setContentType is called.
     */
    private int contentType = 0;

    /**
     * Values for rewardType, matching its field comment: 1 experience, 2 stars, 3 gold.
     */
    public static final int TYPE_EXP = 1;
    public static final int TYPE_STAR = 2;
    public static final int TYPE_GOLD = 3;

    /**
     * Values for contentType; only the local setter can give it anything but 0.
     */
    public static final int CONTENT_TYPE_NORMAL = 0;
    public static final int CONTENT_TYPE_CARDGAME1 = 1; // 星星卡第一阶段
    public static final int CONTENT_TYPE_CARDGAME2 = 2;
    public static final int CONTENT_TYPE_CARDGAME3 = 3;

    public MaskGameRewardMsgContent() {
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("rewardValue" , rewardValue);
            object.put("rewardType" , rewardType);
            object.put("totalValue" , totalValue);
            // A null string such as hostId is dropped from the JSON by put, and the decoder then
            // reads it back as "".
            object.put("hostId" , hostId);
            object.put("isBig" , isBig);
            object.put("uid" , uid);
            object.put("uname" , uname);
            object.put("logo" , logo);

            writeCommonDataToJson(object);

        } catch (JSONException e) {
            // Dropping the exception means the keys put before the failure are still encoded.
            e.getMessage();
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public double probabilityOfSend(int current) {
        // The argument is ignored; send and show probabilities are both fixed at 1.
        return 1D;
    }

    @Override
    public double probabilityOfShow(int current) {
        return 1D;
    }

    public int getContentType() {
        return contentType;
    }

    public String getHostId() {
        return hostId;
    }

    public int getIsBig() {
        return isBig;
    }

    public String getLogo() {
        return logo;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setIsBig(int isBig) {
        this.isBig = isBig;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Read order must mirror writeToParcel: three ints, hostId, isBig, then the three user
     * strings.
     */
    public MaskGameRewardMsgContent(Parcel in) {
        rewardValue = ParcelUtils.readIntFromParcel(in);
        rewardType = ParcelUtils.readIntFromParcel(in);
        totalValue = ParcelUtils.readIntFromParcel(in);
        hostId = ParcelUtils.readFromParcel(in);
        isBig = ParcelUtils.readIntFromParcel(in);
        uid = ParcelUtils.readFromParcel(in);
        uname = ParcelUtils.readFromParcel(in);
        logo = ParcelUtils.readFromParcel(in);

        readCommonDataFromParcel(in);
    }
    public MaskGameRewardMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            // On failure jsonStr stays null and the parse below has no text to read.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);


            // opt getters default a missing key to 0 or "", e.g. {"rewardType":2,"rewardValue":10}
            // gives a 10-star reward with empty user fields.
            this.rewardValue = jsonObj.optInt("rewardValue");
            this.rewardType = jsonObj.optInt("rewardType");
            this.totalValue = jsonObj.optInt("totalValue");
            this.hostId = jsonObj.optString("hostId");
            this.isBig = jsonObj.optInt("isBig");
            this.uid = jsonObj.optString("uid");
            this.uname = jsonObj.optString("uname");
            this.logo = jsonObj.optString("logo");


            // contentType is not read here, so it stays at its initializer value of 0.
            readCommonDataFromJson(jsonObj);

        } catch (JSONException e) {
            e.getMessage();
        }
    }
    public static final Parcelable.Creator<MaskGameRewardMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public MaskGameRewardMsgContent createFromParcel(Parcel source) {
            return new MaskGameRewardMsgContent(source);
        }

        @Override
        public MaskGameRewardMsgContent[] newArray(int size) {
            return new MaskGameRewardMsgContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.rewardValue);
        ParcelUtils.writeToParcel(dest, this.rewardType);
        ParcelUtils.writeToParcel(dest, this.totalValue);
        // Strings and ints go through different ParcelUtils overloads, interleaved in this exact
        // order.
        ParcelUtils.writeToParcel(dest, this.hostId);
        ParcelUtils.writeToParcel(dest, this.isBig);
        ParcelUtils.writeToParcel(dest, this.uid);
        ParcelUtils.writeToParcel(dest, this.uname);
        ParcelUtils.writeToParcel(dest, this.logo);
        writeCommonDataToParcel(dest);
    }

}
