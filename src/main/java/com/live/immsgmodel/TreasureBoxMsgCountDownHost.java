/*
 * Holds a treasure box countdown message for the host side, built either from JSON through parse
 * or from a Parcel through CREATOR. parse reads top-level keys plus three optional nested objects,
 * styleConfig, countdown_data and newExt, and flattens their values into fields on this object.
 * writeToParcel and the Parcel constructor carry those same fields in one fixed sequence. All
 * fields are public and mutable, so readers use them directly rather than through getters.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:treasureboxmsgcontent:countdown_host")
public class TreasureBoxMsgCountDownHost extends AbsBaseMsgContent {

    public String packetId;
    public int packetType;
    public String vId;
    public int treasureType;
    public String treasureTitle;
    public String treasureContent;
    public String treasureImg;
    public String treasureName;
    public int count;
    public int price;
    public String senderUid;
    public String senderAvatar;
    public String senderNickName;
    public int perMill;
    public String appkey; //当前应用
    public String senderShortID; //shortID
    public String animationUrl; //动画
    public int sceneType = 0; //1 直播间 2 王国 3 主播等级
    public int anchorLevel = 0;
    public String styleConfigRobImg;
    public String styleConfigResultImg;
    public String styleConfigButtonColor; // button颜色
    public long nowtime;
    public int redpktType;
    public long time;
    public long grab_start_time;
    public long grab_end_time;
    /**
     * Filled from countdown_data. countdownSelect below is filled from the countdown key inside
     * newExt, so the two share a JSON key name but come from different objects.
     */
    public int countdown;

    public String ver;
    public int grab_condition;
    public int countdownSelect;
    public String command;
    public String gift_id;
    public int pos_type;
    /**
     * True only when is_nft equals 1.
     */
    public boolean isNft;


    public static final Parcelable.Creator<TreasureBoxMsgCountDownHost> CREATOR = new Parcelable.Creator<TreasureBoxMsgCountDownHost>() {
        public TreasureBoxMsgCountDownHost createFromParcel(Parcel parcel) {
            return new TreasureBoxMsgCountDownHost(parcel);
        }

        public TreasureBoxMsgCountDownHost[] newArray(int size) {
            return new TreasureBoxMsgCountDownHost[size];
        }
    };



    /**
     * Delegates all parsing to parse, so building from JSON and re-parsing later apply the same
     * rules.
     */
    public TreasureBoxMsgCountDownHost(String str) {
        parse(str);
    }

    /**
     * parse can run again on an existing instance. After a successful parse, top-level fields are
     * overwritten, falling back to 0, 0L or an empty string when absent. Fields from a nested
     * object that is missing keep their earlier values, because their assignments sit inside the
     * null checks. Any exception, such as invalid JSON, is swallowed and leaves every field as it
     * was.
     */
    public void parse(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            packetId = obj.optString("packetId");
            vId = obj.optString("vId");
            treasureType = obj.optInt("treasureType");
            treasureTitle = obj.optString("treasureTitle");
            treasureContent = obj.optString("treasureContent");
            treasureImg = obj.optString("treasureImg");
            treasureName = obj.optString("treasureName");
            senderUid = obj.optString("senderUid");
            senderNickName = obj.optString("senderNickName");
            senderAvatar = obj.optString("senderAvatar");
            packetType = obj.optInt("packetType");
            count = obj.optInt("count");
            price = obj.optInt("price");
            perMill = obj.optInt("perMill");
            appkey = obj.optString("appkey");
            senderShortID = obj.optString("senderShortID");
            animationUrl = obj.optString("animationUrl");
            sceneType = obj.optInt("sceneType");
            anchorLevel = obj.optInt("anchorLevel");
            nowtime = obj.optLong("nowtime");
            redpktType = obj.optInt("redpktType");
            pos_type = obj.optInt("pos_type");
            // For example, is_nft 1 gives true, while 0, 2 or a missing key give false; the string
            // "1" also gives true through optInt's conversion.
            isNft = obj.optInt("is_nft", 0) == 1;
            // optJSONObject returns null both for a missing key and for a non-object value, so
            // styleConfig sent as a plain string skips this block.
            JSONObject objConfig = obj.optJSONObject("styleConfig");
            if (objConfig != null) {
                styleConfigRobImg = objConfig.optString("robImg");
                styleConfigResultImg = objConfig.optString("resultImg");
                styleConfigButtonColor = objConfig.optString("buttonColor");
            }
            JSONObject objCountDownData = obj.optJSONObject("countdown_data");
            if (objCountDownData != null) {
                time = objCountDownData.optLong("time");
                grab_start_time = objCountDownData.optLong("grab_start_time");
                grab_end_time = objCountDownData.optLong("grab_end_time");
                countdown = objCountDownData.optInt("countdown");
            }

            JSONObject objNewExt = obj.optJSONObject("newExt");
            if (objNewExt != null) {
                ver = objNewExt.optString("ver");
                grab_condition = objNewExt.optInt("grab_condition");
                // Stored in countdownSelect so it cannot overwrite countdown taken from
                // countdown_data.
                countdownSelect = objNewExt.optInt("countdown");
                command = objNewExt.optString("command");
                gift_id = objNewExt.optString("gift_id");
            }
        }catch (Exception e){
        }

    }

    /**
     * Prints only a subset of the fields, under the label TreasureboxMsgContent.
     */
    @Override
    public String toString() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writes from packetId through isNft follow exactly the read sequence of the Parcel
     * constructor. A field added to one method must be added at the same position in the other, or
     * every later field will be misread.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(packetId);
        parcel.writeInt(packetType);
        parcel.writeString(vId);
        parcel.writeInt(treasureType);
        parcel.writeString(treasureTitle);
        parcel.writeString(treasureContent);
        parcel.writeString(treasureImg);
        parcel.writeString(treasureName);
        parcel.writeInt(count);
        parcel.writeInt(price);
        parcel.writeString(senderUid);
        parcel.writeString(senderNickName);
        parcel.writeString(senderAvatar);
        parcel.writeInt(perMill);
        parcel.writeString(appkey);
        parcel.writeString(senderShortID);
        parcel.writeString(animationUrl);
        parcel.writeInt(sceneType);
        parcel.writeInt(anchorLevel);
        parcel.writeString(styleConfigRobImg);
        parcel.writeString(styleConfigResultImg);
        parcel.writeString(styleConfigButtonColor);
        parcel.writeLong(nowtime);
        parcel.writeInt(redpktType);
        parcel.writeLong(time);
        parcel.writeLong(grab_start_time);
        parcel.writeLong(grab_end_time);
        parcel.writeInt(countdown);
        parcel.writeString(ver);
        parcel.writeInt(grab_condition);
        parcel.writeInt(countdownSelect);
        parcel.writeString(command);
        parcel.writeString(gift_id);
        parcel.writeInt(pos_type);
        // The boolean travels as int 1 or 0, and the reader turns it back with a comparison to 1.
        parcel.writeInt(isNft? 1: 0);

    }

    /**
     * Reads each field in the order writeToParcel writes them. Nested JSON values such as time and
     * ver come back as flat fields, not as objects.
     */
    public TreasureBoxMsgCountDownHost(Parcel parcel) {
        packetId = parcel.readString();
        packetType = parcel.readInt();
        vId = parcel.readString();
        treasureType = parcel.readInt();
        treasureTitle = parcel.readString();
        treasureContent = parcel.readString();
        treasureImg = parcel.readString();
        treasureName = parcel.readString();
        count = parcel.readInt();
        price = parcel.readInt();
        senderUid = parcel.readString();
        senderNickName = parcel.readString();
        senderAvatar = parcel.readString();
        perMill = parcel.readInt();
        appkey = parcel.readString();
        senderShortID = parcel.readString();
        animationUrl = parcel.readString();
        sceneType = parcel.readInt();
        anchorLevel = parcel.readInt();
        styleConfigRobImg = parcel.readString();
        styleConfigResultImg = parcel.readString();
        styleConfigButtonColor = parcel.readString();
        nowtime = parcel.readLong();
        redpktType = parcel.readInt();
        time = parcel.readLong();
        grab_start_time = parcel.readLong();
        grab_end_time = parcel.readLong();
        countdown = parcel.readInt();
        ver = parcel.readString();
        grab_condition = parcel.readInt();
        countdownSelect = parcel.readInt();
        command = parcel.readString();
        gift_id = parcel.readString();
        pos_type = parcel.readInt();
        isNft = parcel.readInt() == 1;
    }


    /**
     * Named values for sceneType; parse stores whatever number arrives, so values outside 1 to 3
     * pass through unchanged.
     */
    public static final int TYPE_SCENE_LIVE_ROOML = 1;
    public static final int TYPE_SCENE_KINGDOM = 2;
    public static final int TYPE_SCENE_ANCHORLEVEL = 3;


}
