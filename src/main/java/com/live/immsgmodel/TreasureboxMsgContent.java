/*
 * Unpacks a JSON treasure-box payload into public fields and carries them through Android Parcels.
 * The String constructor runs parse, which reads the top-level keys, including an is_nft flag
 * turned into a boolean, and then the optional countdown_data, newExt and styleConfig objects.
 * Fields from a nested object are set only when that object exists. writeToParcel and the Parcel
 * constructor walk the same fields in one order, ending with pos_type and then the NFT flag, and
 * CREATOR ties the Parcel constructor to Android's unparcelling.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:treasureboxmsgcontent")
public class TreasureboxMsgContent extends AbsBaseMsgContent {
    public String packetId;
    public int    packetType;
    public String vId;
    public int    treasureType;
    public String treasureTitle;
    public String treasureContent;
    public String treasureImg;
    public String treasureName;
    public String senderUid; // 发送者uid
    public String senderNickName; // 发送者昵称
    public String senderAvatar; // 发送者头像
    public int    count;
    public int    price;
    public int    perMill;
    public String appkey;
    public String senderShortID;
    public String animationUrl;
    public int    pos_type;

    /**
     * True only when is_nft is exactly 1; 0, 2, a missing key or a non-numeric value all give
     * false. In the parcel it is the last int, written as 1 or 0.
     */
    public boolean isNft;

    public int sceneType   = 0;
    public int anchorLevel = 0;

    public long time;
    public long grab_start_time;
    public long grab_end_time;
    /**
     * Comes from countdown_data. The countdown key inside newExt is stored separately in
     * countdownSelect.
     */
    public int  countdown;

    public long nowtime;//当前时间

    public int delay;
    public String styleConfigRobImg;
    public String styleConfigResultImg;
    public String styleConfigButtonColor;

    // new ext
    public String ver;
    public int    grab_condition;
    public int    countdownSelect;
    public String command;
    public String gift_id; // 礼物ID

    public static final String HOST_CMS   = "HostCms";
    public static final String GIFT_TV    = "GiftTv";
    public static final String MAGIC_GIFT = "MagicGift";

    public static final int TYPE_SCENE_LIVE_ROOML    = 1; //直播间红包
    public static final int TYPE_SCENE_KINGDOM       = 2;
    public static final int TYPE_SCENE_ANCHORLEVEL   = 3; //主播等级限制

    /**
     * Everything is set by parse; input that is not valid JSON leaves all fields at their
     * defaults, so isNft stays false.
     */
    public TreasureboxMsgContent(String source) {
        parse(source);
    }

    /**
     * Calling parse again overwrites every top-level field. Fields of a nested object that is
     * missing from the new text keep their earlier values instead of being reset.
     */
    public void parse(String source) {
        // Only new JSONObject can throw here, because the opt getters fall back to defaults. When
        // it throws, nothing is assigned, and the empty catch hides the failure from the caller.
        try {
            JSONObject jsonObject   = new JSONObject(source);
            // optString returns "" for a missing key, so each top-level string is non-null after a
            // successful parse, even when the key was omitted.
            this.packetId           = jsonObject.optString("packetId");
            this.vId = jsonObject.optString("vId");
            // optInt parses numeric strings and truncates fractions, so "3" and 3.6 both become 3.
            // Anything else, including a missing key, becomes 0, the same as an explicit zero.
            this.treasureType       = jsonObject.optInt("treasureType");
            this.treasureTitle      = jsonObject.optString("treasureTitle");
            this.treasureContent    = jsonObject.optString("treasureContent");
            this.treasureImg        = jsonObject.optString("treasureImg");
            this.treasureName       = jsonObject.optString("treasureName");
            this.senderUid          = jsonObject.optString("senderUid");
            this.senderNickName     = jsonObject.optString("senderNickName");
            this.senderAvatar       = jsonObject.optString("senderAvatar");
            this.packetType         = jsonObject.optInt("packetType");
            this.count              = jsonObject.optInt("count");
            this.price              = jsonObject.optInt("price");
            this.perMill            = jsonObject.optInt("perMill");
            this.appkey             = jsonObject.optString("appkey");
            this.senderShortID      = jsonObject.optString("senderShortID");
            this.animationUrl       = jsonObject.optString("animationUrl"); //动画地址
            this.sceneType          = jsonObject.optInt("sceneType");
            this.anchorLevel        = jsonObject.optInt("anchorLevel");
            this.pos_type           = jsonObject.optInt("pos_type");
            // The explicit fallback of 0 makes an absent key read as false. Only the exact value 1
            // turns the flag on, so a string "1" also counts, because optInt converts it.
            this.isNft              = jsonObject.optInt("is_nft", 0) == 1;
            this.delay              = jsonObject.optInt("delay");

            // optLong avoids the 32-bit limit of optInt, so a large time value such as
            // 1700000000000 is stored unchanged.
            this.nowtime            = jsonObject.optLong("nowtime");       //当前时间

            // A missing countdown_data, or one that is not a JSON object, gives null here, and
            // time, grab_start_time, grab_end_time and countdown keep their previous values.
            JSONObject countdownJson = jsonObject.optJSONObject("countdown_data");
            if (countdownJson != null) {
                time                 = countdownJson.optLong("time");
                grab_start_time      = countdownJson.optLong("grab_start_time");
                grab_end_time        = countdownJson.optLong("grab_end_time");
                countdown            = countdownJson.optInt("countdown");
            }

            // Without a newExt object, the five extension fields are not touched. With one, its
            // countdown key lands in countdownSelect.
            JSONObject newExtJson = jsonObject.optJSONObject("newExt");
            if (newExtJson != null) {
                ver                  = newExtJson.optString("ver");
                grab_condition       = newExtJson.optInt("grab_condition");
                countdownSelect      = newExtJson.optInt("countdown");
                command              = newExtJson.optString("command");
                gift_id              = newExtJson.optString("gift_id");
            }

            // The style strings are only assigned when styleConfig is an object, so on a freshly
            // built instance they stay null instead of "".
            JSONObject mJsonObject = jsonObject.optJSONObject("styleConfig");
            if (mJsonObject != null) {
                styleConfigRobImg     = mJsonObject.optString("robImg");
                styleConfigResultImg  = mJsonObject.optString("resultImg");
                styleConfigButtonColor= mJsonObject.optString("buttonColor");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        // Shows a short summary for logs: identity, scene and style fields only, without sender,
        // timing or NFT details.
        return "TreasureboxMsgContent{" +
                "packetId='" + packetId + '\'' +
                ", packetType=" + packetType +
                ", treasureTitle='" + treasureTitle + '\'' +
                ", appkey='" + appkey + '\'' +
                ", sceneType=" + sceneType +
                ", anchorLevel=" + anchorLevel +
                ", styleConfigRobImg='" + styleConfigRobImg + '\'' +
                ", styleConfigResultImg='" + styleConfigResultImg + '\'' +
                ", styleConfigButtonColor='" + styleConfigButtonColor + '\'' +
                '}';
    }

    /**
     * The superclass writes first, followed by this class's fields. The Parcel constructor must
     * read the same fields in this order with the same types, so any new field goes at the end of
     * both.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.packetId);
        parcel.writeInt(this.packetType);
        parcel.writeString(vId);
        parcel.writeInt(treasureType);
        parcel.writeString(this.treasureTitle);
        parcel.writeString(this.treasureContent);
        parcel.writeString(this.treasureImg);
        parcel.writeString(this.treasureName);
        parcel.writeInt(count);
        parcel.writeInt(price);
        parcel.writeString(this.senderUid);
        parcel.writeString(this.senderNickName);
        parcel.writeString(this.senderAvatar);
        parcel.writeInt(perMill);
        parcel.writeString(this.appkey);
        parcel.writeString(this.senderShortID);
        parcel.writeString(this.animationUrl);
        parcel.writeInt(sceneType);
        parcel.writeInt(anchorLevel);
        parcel.writeString(this.styleConfigRobImg);
        parcel.writeString(this.styleConfigResultImg);
        parcel.writeString(this.styleConfigButtonColor);
        parcel.writeInt(delay);
        parcel.writeLong(nowtime);
        parcel.writeLong(time);
        parcel.writeLong(grab_start_time);
        parcel.writeLong(grab_end_time);
        parcel.writeInt(countdown);
        parcel.writeString(this.ver);
        parcel.writeInt(grab_condition);
        parcel.writeInt(countdownSelect);
        parcel.writeString(this.command);
        parcel.writeString(this.gift_id);
        parcel.writeInt(pos_type);
        // Written last as an int because the flag has no boolean write in this sequence; 1 for
        // true, 0 for false.
        parcel.writeInt(isNft ? 1 : 0);
    }

    /**
     * Mirrors writeToParcel read for read. For example, after the three style strings come delay
     * as an int, then nowtime, time, grab_start_time and grab_end_time as longs. One misplaced
     * read corrupts every value after it.
     */
    public TreasureboxMsgContent(Parcel in) {
        this.packetId = in.readString();
        this.packetType = in.readInt();
        this.vId = in.readString();
        this.treasureType = in.readInt();
        this.treasureTitle = in.readString();
        this.treasureContent = in.readString();
        this.treasureImg = in.readString();
        this.treasureName = in.readString();
        this.count = in.readInt();
        this.price = in.readInt();
        this.senderUid = in.readString();
        this.senderNickName = in.readString();
        this.senderAvatar = in.readString();
        this.perMill = in.readInt();
        this.appkey = in.readString();
        this.senderShortID = in.readString();
        this.animationUrl = in.readString();
        this.sceneType = in.readInt();
        this.anchorLevel = in.readInt();
        this.styleConfigRobImg = in.readString();
        this.styleConfigResultImg = in.readString();
        this.styleConfigButtonColor = in.readString();
        this.delay = in.readInt();
        this.nowtime = in.readLong();
        this.time = in.readLong();
        this.grab_start_time = in.readLong();
        this.grab_end_time = in.readLong();
        this.countdown = in.readInt();
        this.ver = in.readString();
        this.grab_condition = in.readInt();
        this.countdownSelect = in.readInt();
        this.command = in.readString();
        this.gift_id = in.readString();
        this.pos_type = in.readInt();
        // Any value other than 1 reads back as false, matching the 1 or 0 that writeToParcel
        // writes.
        this.isNft = in.readInt() == 1;
    }

    /**
     * Android finds this static field by name when recreating the object from a Parcel; newArray
     * just allocates an empty typed array.
     */
    public static final Parcelable.Creator<TreasureboxMsgContent> CREATOR = new Parcelable.Creator<TreasureboxMsgContent>() {
        @Override public TreasureboxMsgContent createFromParcel(Parcel source) {
            return new TreasureboxMsgContent(source);
        }

        @Override public TreasureboxMsgContent[] newArray(int size) {
            return new TreasureboxMsgContent[size];
        }
    };

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }
}
