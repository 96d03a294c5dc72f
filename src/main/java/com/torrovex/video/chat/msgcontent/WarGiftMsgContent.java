/*
 * Carries a uid, life and level counters, two gold amounts, a gift type, an anchor's rank out of a
 * total, and a star's id, name and logo as a chat message content. The fields are private and have
 * only getters, so they are set only by decoding UTF-8 JSON bytes or by reading a Parcel. encode
 * and writeToParcel write the same fields back out. JSON keys equal the field names, and the
 * Parcel layout is a fixed sequence that ends with the base class's common data. Show and send
 * probabilities are 1 for every scene.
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

@MessageTag(flag = 3, value = "app:wargiftmsgcontent")
public class WarGiftMsgContent extends BaseContent {

    /**
     * Lets Android rebuild the content from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<WarGiftMsgContent> CREATOR = new Parcelable.Creator<WarGiftMsgContent>() {
        @Override
        public WarGiftMsgContent createFromParcel(Parcel parcel) {
            return new WarGiftMsgContent(parcel);
        }

        @Override
        public WarGiftMsgContent[] newArray(int size) {
            return new WarGiftMsgContent[size];
        }
    };
    /**
     * On an object made by the no-argument constructor, the strings are null and the ints are 0.
     */
    private String sUid;
    private int curLife;
    private int curLevel;
    private int topOneGold;
    private int myGold;
    private int giftType;
    private int anchorRank;
    private int anchorTotal;
    private String starId;
    private String starName;
    private String starLogo;

    public WarGiftMsgContent() {
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int i) {
        return 1;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null string fields are left out of the JSON, because org.json's put removes a name
            // whose value is null.
            jsonObject.put("sUid", sUid);
            jsonObject.put("curLife", curLife);
            jsonObject.put("curLevel", curLevel);
            jsonObject.put("topOneGold", topOneGold);
            jsonObject.put("myGold", myGold);
            jsonObject.put("giftType", giftType);
            jsonObject.put("anchorRank", anchorRank);
            jsonObject.put("anchorTotal", anchorTotal);
            jsonObject.put("starId", starId);
            jsonObject.put("starName", starName);
            jsonObject.put("starLogo", starLogo);
            // Common data follows the specific keys. A JSONException anywhere stops further puts,
            // but the partial object is still encoded.
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only when UTF-8 is reported unsupported.
        return null;
    }

    public int getAnchorRank() {
        return anchorRank;
    }

    public int getAnchorTotal() {
        return anchorTotal;
    }

    public int getCurLevel() {
        return curLevel;
    }

    public int getCurLife() {
        return curLife;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getMyGold() {
        return myGold;
    }

    public String getStarId() {
        return starId;
    }

    public String getStarLogo() {
        return starLogo;
    }

    public String getStarName() {
        return starName;
    }

    public int getTopOneGold() {
        return topOneGold;
    }

    public String getsUid() {
        return sUid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The layout is sUid, then the seven ints boxed, then starId, starName and starLogo, then
        // common data. The Parcel constructor must read the same types in exactly this order.
        ParcelUtils.writeToParcel(parcel, sUid);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(curLife));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(curLevel));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(topOneGold));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(myGold));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(giftType));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(anchorRank));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(anchorTotal));
        ParcelUtils.writeToParcel(parcel, starId);
        ParcelUtils.writeToParcel(parcel, starName);
        ParcelUtils.writeToParcel(parcel, starLogo);
        super.writeCommonDataToParcel(parcel);
    }

    public WarGiftMsgContent(byte[] data) {
        String strJson = null;
        try {
            strJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // If the text is not a JSON object, the exception is swallowed and every field keeps
            // its default: null strings and 0 ints.
            JSONObject jsonObject = new JSONObject(strJson);
            sUid = jsonObject.optString("sUid");
            curLife = jsonObject.optInt("curLife");
            // optInt falls back to 0 for absent or non-numeric values, with or without the
            // explicit default, so these calls behave alike.
            curLevel = jsonObject.optInt("curLevel", 0);
            topOneGold = jsonObject.optInt("topOneGold", 0);
            myGold = jsonObject.optInt("myGold", 0);
            giftType = jsonObject.optInt("giftType", 0);
            anchorRank = jsonObject.optInt("anchorRank");
            anchorTotal = jsonObject.optInt("anchorTotal");
            starId = jsonObject.optString("starId");
            starName = jsonObject.optString("starName");
            starLogo = jsonObject.optString("starLogo");
            super.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public WarGiftMsgContent(Parcel parcel) {
        // Mirrors writeToParcel field for field, and common data is read last.
        sUid = ParcelUtils.readFromParcel(parcel);
        curLife = ParcelUtils.readIntFromParcel(parcel);
        curLevel = ParcelUtils.readIntFromParcel(parcel);
        topOneGold = ParcelUtils.readIntFromParcel(parcel);
        myGold = ParcelUtils.readIntFromParcel(parcel);
        giftType = ParcelUtils.readIntFromParcel(parcel);
        anchorRank = ParcelUtils.readIntFromParcel(parcel);
        anchorTotal = ParcelUtils.readIntFromParcel(parcel);
        starId = ParcelUtils.readFromParcel(parcel);
        starName = ParcelUtils.readFromParcel(parcel);
        starLogo = ParcelUtils.readFromParcel(parcel);
        super.readCommonDataFromParcel(parcel);
    }
}
