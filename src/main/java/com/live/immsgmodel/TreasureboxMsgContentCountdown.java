/*
 * Reads a treasure-box countdown payload from JSON into public fields and carries it across
 * Android Parcels. The String constructor calls parse, which takes the top-level keys, including
 * redpktType and an is_nft flag, then the optional styleConfig, countdown_data and newExt objects.
 * Each nested group is assigned only when its object is present. writeToParcel and the Parcel
 * constructor move the same fields in one fixed order, with no delay field and with redpktType
 * placed after nowtime, and CREATOR links unparcelling to the Parcel constructor.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:treasureboxmsgcontent:countdown")
public class TreasureboxMsgContentCountdown extends AbsBaseMsgContent {
    public String packetId;
    public int    packetType;
    public String vId;
    public int    treasureType;
    public String treasureTitle;
    public String treasureContent;
    public String treasureImg;
    public String treasureName;
    public String senderUid; // 发送者uid
    public int    count;
    public int    price;
    public int    perMill;
    public String appkey;
    public String senderShortID;
    public String animationUrl;
    public int    pos_type;

    public boolean isNft;

    /**
     * Declaration order has no effect on the parcel layout; only the sequence in writeToParcel and
     * the Parcel constructor matters, where these two follow senderUid.
     */
    public String senderNickName; // 发送者昵称
    public String senderAvatar; // 发送者头像
    public int sceneType   = 0;
    public int anchorLevel = 0;

    public long time;
    public long grab_start_time;
    public long grab_end_time;
    public int  countdown;

    public long nowtime;//当前时间

    public String styleConfigRobImg;
    public String styleConfigResultImg;
    public String styleConfigButtonColor;

    /**
     * Read from the top-level redpktType key, 0 when absent. In the parcel it is the int written
     * right after nowtime.
     */
    public int  redpktType;
    // new ext
    public String ver;
    public int    grab_condition;
    public int    countdownSelect;
    public String command;
    public String gift_id; // 礼物ID

    public static final int TYPE_SCENE_LIVE_ROOML    = 1; //直播间红包
    public static final int TYPE_SCENE_KINGDOM       = 2;
    public static final int TYPE_SCENE_ANCHORLEVEL   = 3; //主播等级限制

    /**
     * parse does all the work; text that is not valid JSON leaves every field at its default, with
     * isNft false and numbers 0.
     */
    public TreasureboxMsgContentCountdown(String source) {
        parse(source);
    }

    /**
     * styleConfig is read here before countdown_data and newExt; the groups are independent, so
     * this order does not change the result. A repeated call overwrites top-level fields but keeps
     * nested groups whose object is missing.
     */
    public void parse(String source) {
        // The opt getters return defaults rather than throwing, so only the JSONObject constructor
        // can fail. On failure, no field is assigned and the empty catch hides it.
        try {
            JSONObject jsonObject   = new JSONObject(source);
            // A missing key gives "" rather than null, so top-level strings are always non-null
            // once parsing succeeds.
            this.packetId           = jsonObject.optString("packetId");
            this.vId = jsonObject.optString("vId");
            // optInt turns numeric strings into numbers and drops fractions, so "4" and 4.8 both
            // give 4. Unconvertible or missing values give 0, the same as a real zero.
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
            this.nowtime            = jsonObject.optInt("nowtime");       //当前时间
            this.redpktType         = jsonObject.optInt("redpktType");
            this.pos_type           = jsonObject.optInt("pos_type");
            // Only the exact value 1 counts as true, with 0 as the fallback for a missing key; "1"
            // as a string also works because optInt converts it.
            this.isNft              = jsonObject.optInt("is_nft", 0) == 1;

            // optJSONObject returns null when styleConfig is absent or not an object, and the
            // three style strings then stay unchanged, which is null on a new instance.
            JSONObject mJsonObject = jsonObject.optJSONObject("styleConfig");
            if (mJsonObject != null) {
                styleConfigRobImg     = mJsonObject.optString("robImg");
                styleConfigResultImg  = mJsonObject.optString("resultImg");
                styleConfigButtonColor= mJsonObject.optString("buttonColor");
            }

            // The same null check applies: the four countdown fields are set only when
            // countdown_data is an object.
            JSONObject countdownJson = jsonObject.optJSONObject("countdown_data");
            if (countdownJson != null) {
                time                 = countdownJson.optLong("time");
                grab_start_time      = countdownJson.optLong("grab_start_time");
                grab_end_time        = countdownJson.optLong("grab_end_time");
                countdown            = countdownJson.optInt("countdown");
            }

            // The countdown key inside newExt fills countdownSelect, kept apart from the countdown
            // field read from countdown_data.
            JSONObject newExtJson = jsonObject.optJSONObject("newExt");
            if (newExtJson != null) {
                ver                  = newExtJson.optString("ver");
                grab_condition       = newExtJson.optInt("grab_condition");
                countdownSelect      = newExtJson.optInt("countdown");
                command              = newExtJson.optString("command");
                gift_id              = newExtJson.optString("gift_id");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        // A brief log string of identity, scene and style fields; sender, timing, redpktType and
        // the NFT flag are not included.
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
     * The superclass writes first, then these fields in a set order that the Parcel constructor
     * must follow with matching types. New fields belong at the end of both methods.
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
        parcel.writeLong(nowtime);
        parcel.writeInt(redpktType);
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
        // The boolean travels as an int, 1 or 0, because this sequence writes no boolean.
        parcel.writeInt(isNft ? 1 : 0);
    }

    /**
     * Reads in writeToParcel's order. After the style strings come nowtime as a long and
     * redpktType as an int, then time, grab_start_time and grab_end_time as longs; a single
     * misplaced read shifts every later field.
     */
    public TreasureboxMsgContentCountdown(Parcel in) {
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
        this.nowtime = in.readLong();
        this.redpktType = in.readInt();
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
        // Any int other than 1 yields false, which matches the 1 or 0 that writeToParcel writes.
        this.isNft = in.readInt() == 1;
    }

    /**
     * Android locates this static field by name to recreate instances through the Parcel
     * constructor; newArray only allocates the array.
     */
    public static final Parcelable.Creator<TreasureboxMsgContentCountdown> CREATOR = new Parcelable.Creator<TreasureboxMsgContentCountdown>() {
        @Override public TreasureboxMsgContentCountdown createFromParcel(Parcel source) {
            return new TreasureboxMsgContentCountdown(source);
        }

        @Override public TreasureboxMsgContentCountdown[] newArray(int size) {
            return new TreasureboxMsgContentCountdown[size];
        }
    };

    /**
     * 0 signals that no file descriptors are placed in the parcel.
     */
    @Override public int describeContents() {
        return 0;
    }
}
