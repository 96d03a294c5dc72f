/*
 * Turns a JSON string describing a treasure box into flat public fields and lets the object move
 * between Android components as a Parcelable. The String constructor hands the text to parse.
 * parse copies the top-level keys first, then reads three optional nested objects, countdown_data,
 * newExt and styleConfig, and sets their fields only when that object is present. writeToParcel
 * and the Parcel constructor carry the same fields in one fixed sequence, and CREATOR rebuilds
 * instances from it. Nothing is validated, so missing keys simply become empty strings or zeros.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:treasureboxmsgcontent_host")
public class TreasureBoxMsgHost extends AbsBaseMsgContent {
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

    public int sceneType   = 0;
    public int anchorLevel = 0;

    public long time;
    public long grab_start_time;
    public long grab_end_time;
    /**
     * Filled from the countdown key inside countdown_data; the key with the same name inside
     * newExt goes to countdownSelect instead.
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

    public static final String HOST_CMS = "HostCms";
    public static final String GIFT_TV = "GiftTv";
    public static final String MAGIC_GIFT = "MagicGift";

    public static final int TYPE_SCENE_LIVE_ROOML = 1; //直播间红包
    public static final int TYPE_SCENE_KINGDOM = 2;
    public static final int TYPE_SCENE_ANCHORLEVEL = 3; //主播等级限制

    /**
     * All state comes from parse, so text that is not valid JSON leaves every field at its
     * default: null strings and zero numbers.
     */
    public TreasureBoxMsgHost(String source) {
        parse(source);
    }

    /**
     * parse can be called again on an existing object. Every top-level field is overwritten, but
     * if a nested object such as countdown_data is missing from the new text, its fields keep the
     * values from the previous parse.
     */
    public void parse(String source) {
        // The opt getters return fallbacks instead of throwing, so only the JSONObject constructor
        // can fail here. When it does, no field changes, and the empty catch gives the caller no
        // sign of the failure.
        try {
            JSONObject jsonObject = new JSONObject(source);
            // optString gives "" rather than null for a missing key, so top-level string fields
            // are non-null after a successful parse.
            this.packetId = jsonObject.optString("packetId");
            this.vId = jsonObject.optString("vId");
            // optInt converts numeric strings and truncates decimals, so "7" and 7.9 both give 7.
            // It returns 0 for anything it cannot convert, so a zero here cannot be told apart
            // from an absent key.
            this.treasureType = jsonObject.optInt("treasureType");
            this.treasureTitle = jsonObject.optString("treasureTitle");
            this.treasureContent = jsonObject.optString("treasureContent");
            this.treasureImg = jsonObject.optString("treasureImg");
            this.treasureName = jsonObject.optString("treasureName");
            this.senderUid = jsonObject.optString("senderUid");
            this.senderNickName = jsonObject.optString("senderNickName");
            this.senderAvatar = jsonObject.optString("senderAvatar");
            this.packetType = jsonObject.optInt("packetType");
            this.count = jsonObject.optInt("count");
            this.price = jsonObject.optInt("price");
            this.perMill = jsonObject.optInt("perMill");
            this.appkey = jsonObject.optString("appkey");
            this.senderShortID = jsonObject.optString("senderShortID");
            this.animationUrl = jsonObject.optString("animationUrl"); //动画地址
            this.sceneType = jsonObject.optInt("sceneType");
            this.anchorLevel = jsonObject.optInt("anchorLevel");
            this.pos_type = jsonObject.optInt("pos_type");
            this.delay = jsonObject.optInt("delay");

            // optLong keeps the full 64-bit value, so numbers above 2147483647 are not cut down
            // the way optInt would cut them.
            this.nowtime = jsonObject.optLong("nowtime");       //当前时间

            // optJSONObject returns null both when countdown_data is absent and when it holds a
            // non-object value; in either case the four countdown fields keep their current
            // values.
            JSONObject countdownJson = jsonObject.optJSONObject("countdown_data");
            if (countdownJson != null) {
                time = countdownJson.optLong("time");
                grab_start_time = countdownJson.optLong("grab_start_time");
                grab_end_time = countdownJson.optLong("grab_end_time");
                countdown = countdownJson.optInt("countdown");
            }

            // Same null rule as countdown_data: without a newExt object, ver, grab_condition,
            // countdownSelect, command and gift_id are left as they were.
            JSONObject newExtJson = jsonObject.optJSONObject("newExt");
            if (newExtJson != null) {
                ver = newExtJson.optString("ver");
                grab_condition = newExtJson.optInt("grab_condition");
                countdownSelect = newExtJson.optInt("countdown");
                command = newExtJson.optString("command");
                gift_id = newExtJson.optString("gift_id");
            }

            // When styleConfig is absent, these three style strings stay null on a fresh object
            // instead of becoming "" like the top-level strings.
            JSONObject mJsonObject = jsonObject.optJSONObject("styleConfig");
            if (mJsonObject != null) {
                styleConfigRobImg = mJsonObject.optString("robImg");
                styleConfigResultImg = mJsonObject.optString("resultImg");
                styleConfigButtonColor = mJsonObject.optString("buttonColor");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        // Prints only the identity, scene and style fields; sender details and timing are left
        // out.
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
     * Superclass data is written first, then this class's fields in a fixed sequence. To add a
     * field, append its write here and the matching read at the same position in the Parcel
     * constructor, using the same type (int, long or String).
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
    }

    /**
     * Reads the fields back in the order writeToParcel writes them. For example, nowtime, time,
     * grab_start_time and grab_end_time are four longs that sit between delay and countdown.
     * Reading any value with a different type or at a different position shifts every later value.
     */
    public TreasureBoxMsgHost(Parcel in) {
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
    }

    /**
     * Android looks up this static field by name when unparcelling. createFromParcel defers to the
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TreasureBoxMsgHost> CREATOR = new Parcelable.Creator<TreasureBoxMsgHost>() {
        @Override public TreasureBoxMsgHost createFromParcel(Parcel source) {
            return new TreasureBoxMsgHost(source);
        }

        @Override public TreasureBoxMsgHost[] newArray(int size) {
            return new TreasureBoxMsgHost[size];
        }
    };

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }
}
