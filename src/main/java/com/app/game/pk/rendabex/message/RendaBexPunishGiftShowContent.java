/*
 * Holds a "live:pkpunishgiftshowmsg" message about punishment stickers and a gift. The object is
 * built either from a JSON string or from a Parcel, and is written back to a Parcel. The JSON
 * constructor reads the flat keys first and then the nested "gift" object into pkPunishGift. The
 * Parcel constructor and writeToParcel move the same nine values in one fixed order, with the gift
 * last as a nested Parcelable.
 */
package com.app.game.pk.rendabex.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.game.pk.rendabex.data.PKPunishGift;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("live:pkpunishgiftshowmsg")
public class RendaBexPunishGiftShowContent extends AbsBaseMsgContent {
    /**
     * Android uses this creator to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<RendaBexPunishGiftShowContent> CREATOR = new Parcelable.Creator<RendaBexPunishGiftShowContent>() {
        public RendaBexPunishGiftShowContent createFromParcel(Parcel parcel) {
            return new RendaBexPunishGiftShowContent(parcel);
        }

        public RendaBexPunishGiftShowContent[] newArray(int size) {
            return new RendaBexPunishGiftShowContent[size];
        }
    };

    private int currentGiftNum;

    private int limitGiftNum;

    /**
     * Created up front so the JSON constructor can fill it in place. When the JSON has no "gift"
     * object, this stays an empty PKPunishGift rather than null.
     */
    private PKPunishGift pkPunishGift = new PKPunishGift();

    private String pkId;

    private String punishDisapperStickerId;

    private String punishDisapperStickerSourceUrl;

    private String punishStickerId;

    private String punishStickerSourceUrl;

    private String vid;

    public RendaBexPunishGiftShowContent() {
    }

    public int getCurrentGiftNum() {
        return this.currentGiftNum;
    }

    public int getLimitGiftNum() {
        return this.limitGiftNum;
    }

    public String getPkId() {
        return this.pkId;
    }

    public PKPunishGift getPkPunishGift() {
        return this.pkPunishGift;
    }

    public String getPunishDisapperStickerId() {
        return this.punishDisapperStickerId;
    }

    public String getPunishDisapperStickerSourceUrl() {
        return this.punishDisapperStickerSourceUrl;
    }

    public String getPunishStickerId() {
        return this.punishStickerId;
    }

    public String getPunishStickerSourceUrl() {
        return this.punishStickerSourceUrl;
    }

    public String getVid() {
        return this.vid;
    }

    public void setCurrentGiftNum(int currentGiftNum) {
        this.currentGiftNum = currentGiftNum;
    }

    public void setLimitGiftNum(int limitGiftNum) {
        this.limitGiftNum = limitGiftNum;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setPkPunishGift(PKPunishGift pkPunishGift) {
        // Accepts null; writeToParcel then writes a null Parcelable, and the Parcel constructor
        // reads the gift back as null.
        this.pkPunishGift = pkPunishGift;
    }

    public void setPunishDisapperStickerId(String punishDisapperStickerId) {
        this.punishDisapperStickerId = punishDisapperStickerId;
    }

    public void setPunishDisapperStickerSourceUrl(String punishDisapperStickerSourceUrl) {
        this.punishDisapperStickerSourceUrl = punishDisapperStickerSourceUrl;
    }

    public void setPunishStickerId(String punishStickerId) {
        this.punishStickerId = punishStickerId;
    }

    public void setPunishStickerSourceUrl(String punishStickerSourceUrl) {
        this.punishStickerSourceUrl = punishStickerSourceUrl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String toString() {
        return "RendaBexPunishGiftShowContent{vid='" + this.vid + '\'' + ", pkId='" + this.pkId + '\'' + ", punishStickerId='" + this.punishStickerId + '\'' + ", punishStickerSourceUrl='" + this.punishStickerSourceUrl + '\'' + ", punishDisapperStickerId='" + this.punishDisapperStickerId + '\'' + ", punishDisapperStickerSourceUrl='" + this.punishDisapperStickerSourceUrl + '\'' + ", limitGiftNum=" + this.limitGiftNum + ", currentGiftNum=" + this.currentGiftNum + ", pkPunishGift=" + this.pkPunishGift +
                '}';
    }

    /**
     * Outer keys are camelCase, such as "pkId" and "limitGiftNum", while gift keys are lowercase,
     * such as "gifturl". optString and optInt turn a missing key into "" or 0.
     */
    public RendaBexPunishGiftShowContent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.vid = jsonObject.optString("vid");
            this.pkId = jsonObject.optString("pkId");
            this.punishStickerId = jsonObject.optString("punishStickerId");
            this.punishStickerSourceUrl = jsonObject.optString("punishStickerSourceUrl");
            this.punishDisapperStickerId = jsonObject.optString("punishDisapperStickerId");
            this.punishDisapperStickerSourceUrl = jsonObject.optString("punishDisapperStickerSourceUrl");
            this.limitGiftNum = jsonObject.optInt("limitGiftNum");
            this.currentGiftNum = jsonObject.optInt("currentGiftNum");
            // From here on, jsonObject points at the nested gift, so any new top-level key must be
            // read above this block. If "gift" holds something other than an object, optJSONObject
            // returns null and the gift stays untouched. For example,
            // {"gift":{"giftid":"9","giftprice":100}} sets giftId "9", giftPrice 100, giftName ""
            // and giftEffect 0.
            if (jsonObject.has("gift")) {
                jsonObject = jsonObject.optJSONObject("gift");
                if (jsonObject != null) {
                    this.pkPunishGift.giftUrl = jsonObject.optString("gifturl");
                    this.pkPunishGift.giftName = jsonObject.optString("giftname");
                    this.pkPunishGift.giftId = jsonObject.optString("giftid");
                    this.pkPunishGift.giftEffect = jsonObject.optInt("gifteffect");
                    this.pkPunishGift.giftPrice = jsonObject.optInt("giftprice");
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws here. On a malformed string, every field
            // keeps its initial value and the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Reads in the order writeToParcel writes: six strings, two ints, then the gift. The gift's
     * class loader is passed so its class can be found when unparcelling.
     */
    public RendaBexPunishGiftShowContent(Parcel parcel) {
        this.vid = parcel.readString();
        this.pkId = parcel.readString();
        this.punishStickerId = parcel.readString();
        this.punishStickerSourceUrl = parcel.readString();
        this.punishDisapperStickerId = parcel.readString();
        this.punishDisapperStickerSourceUrl = parcel.readString();
        this.limitGiftNum = parcel.readInt();
        this.currentGiftNum = parcel.readInt();
        this.pkPunishGift = (PKPunishGift) parcel.readParcelable(PKPunishGift.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order is a contract with the Parcel constructor; changing one side alone misreads every
     * later value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.vid);
        parcel.writeString(this.pkId);
        parcel.writeString(this.punishStickerId);
        parcel.writeString(this.punishStickerSourceUrl);
        parcel.writeString(this.punishDisapperStickerId);
        parcel.writeString(this.punishDisapperStickerSourceUrl);
        parcel.writeInt(this.limitGiftNum);
        parcel.writeInt(this.currentGiftNum);
        parcel.writeParcelable(this.pkPunishGift, flags);
    }
}
