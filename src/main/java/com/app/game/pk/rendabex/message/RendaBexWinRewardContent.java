/*
 * Reward notice for a PK win, carrying a uid, PK id, nickname, two description texts, a type and
 * diamond counts. encode turns it into UTF-8 JSON and the byte[] constructor reverses that, while
 * writeToParcel and the Parcel constructor do the same over a Parcel. Both pairs handle the shared
 * base fields last through the common-data helpers. Both probability hooks return 1 for any range.
 */
package com.app.game.pk.rendabex.message;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:livepkwinreward", flag = 3)
public class RendaBexWinRewardContent extends BaseContent {

    public String uid;
    public int type;
    public String pkid;
    public int diamonds;
    public int total;
    public String nickname;
    public String hostDesc;
    public String audienceDesc;

    /**
     * Set only through setBozhuMe; neither encode nor writeToParcel includes it, so it is false
     * again on any copy rebuilt from bytes or a Parcel.
     */
    private boolean nBozhuMe = false;

    public static final int WIN_TYPE_1 = 1;
    public static final int WIN_TYPE_3 = 3;
    public static final int WIN_TYPE_6 = 6;
    public static final int WIN_TYPE_9 = 9;


    /**
     * Puts the public fields plus the base common data into a JSONObject and returns its UTF-8
     * bytes; the result is null only if UTF-8 encoding is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("pkid", pkid);
            jsonObject.put("nickname", nickname);
            jsonObject.put("hostDesc", hostDesc);
            jsonObject.put("audienceDesc", audienceDesc);
            jsonObject.put("type", type);
            jsonObject.put("diamonds", diamonds);
            // total is stored under the key "totalDiamonds", the same key the byte[] constructor
            // reads back, so renaming either side breaks the round trip.
            jsonObject.put("totalDiamonds", total);
        writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean getBozhuMe() {
        return nBozhuMe;
    }
    public void setBozhuMe(boolean me) {
        nBozhuMe = me;
    }

    @Override
    public String toString() {
        return "RendaBexWinRewardContent{" +
                "uid='" + uid + '\'' +
                ", type=" + type +
                ", pkid=" + pkid +
                ", diamonds=" + diamonds +
                ", totol=" + total +
                '}';
    }

    /**
     * Strings come first, then type, diamonds and total, then common data; the Parcel constructor
     * reads the same sequence, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, pkid);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, hostDesc);
        ParcelUtils.writeToParcel(dest, audienceDesc);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, diamonds);
        ParcelUtils.writeToParcel(dest, total);
        writeCommonDataToParcel(dest);
    }

    /**
     * Decodes UTF-8 and parses the JSON written by encode; a parse failure is swallowed and leaves
     * strings null and numbers 0, while missing keys give "" or 0.
     */
    public RendaBexWinRewardContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            uid = jsonObject.optString("uid");
            pkid = jsonObject.optString("pkid");
            nickname = jsonObject.optString("nickname");
            hostDesc = jsonObject.optString("hostDesc");
            audienceDesc = jsonObject.optString("audienceDesc");
            type = jsonObject.optInt("type");
            diamonds = jsonObject.optInt("diamonds");
            total = jsonObject.optInt("totalDiamonds");
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public RendaBexWinRewardContent(Parcel in) {
        uid = ParcelUtils.readFromParcel(in);
        pkid = ParcelUtils.readFromParcel(in);
        nickname = ParcelUtils.readFromParcel(in);
        hostDesc = ParcelUtils.readFromParcel(in);
        audienceDesc = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readIntFromParcel(in);
        diamonds = ParcelUtils.readIntFromParcel(in);
        total = ParcelUtils.readIntFromParcel(in);
        readCommonDataFromParcel(in);
    }

    /**
     * Parcel factory used by the framework; it delegates to the Parcel constructor.
     */
    public static final Creator<RendaBexWinRewardContent> CREATOR = new Creator<RendaBexWinRewardContent>() {
        @Override
        public RendaBexWinRewardContent createFromParcel(Parcel source) {
            return new RendaBexWinRewardContent(source);
        }

        @Override
        public RendaBexWinRewardContent[] newArray(int size) {
            return new RendaBexWinRewardContent[size];
        }
    };

    /**
     * Empty instance for building a reward by assigning the public fields before calling encode.
     */
    public RendaBexWinRewardContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns 1 whatever sendRange is, as probabilityOfShow does for showRange.
     */
    @Override
    public double probabilityOfSend(int sendRange) {
        return 1;
    }

    @Override
    public double probabilityOfShow(int showRange) {
        return 1;
    }

}
