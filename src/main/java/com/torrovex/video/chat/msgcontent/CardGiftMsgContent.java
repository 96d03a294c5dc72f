/*
 * IM message payload tagged "app:christmassyncdatamsg" holding three anchor integers (value, rank
 * and total) and one string kept under the JSON key "collectList". Encoding works the same way in
 * both forms. The byte[] constructor reads the UTF-8 JSON that encode writes. The Parcel
 * constructor reads the three ints, then the string, then common data, exactly as writeToParcel
 * writes them. Both probabilities return 1.0 for any room type.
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

@SuppressWarnings("all")
@MessageTag(value = "app:christmassyncdatamsg", flag = 3)
public class CardGiftMsgContent extends BaseContent {

    private int anchorValue;
    private int anchorRank;
    private int anchorTotal;
    /**
     * Filled from and written to the JSON key "collectList", not a key that matches the field
     * name.
     */
    private String gfitCardListStr;

    public static final Parcelable.Creator<CardGiftMsgContent> CREATOR = new Parcelable.Creator() {

        @Override
        public CardGiftMsgContent createFromParcel(Parcel source) {
            return new CardGiftMsgContent(source);
        }

        @Override
        public CardGiftMsgContent[] newArray(int size) {
            return new CardGiftMsgContent[size];
        }
    };


    public CardGiftMsgContent() {

    }

    public CardGiftMsgContent(Parcel parcel) {
        anchorValue = ParcelUtils.readIntFromParcel(parcel);
        anchorRank = ParcelUtils.readIntFromParcel(parcel);
        anchorTotal = ParcelUtils.readIntFromParcel(parcel);
        gfitCardListStr = ParcelUtils.readFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    /**
     * Absent keys give 0 for the three ints and an empty string for the list. A body that fails to
     * parse is swallowed, leaving every field at its Java default.
     */
    public CardGiftMsgContent(byte[] data) {
        String contentStr = null;
        try {
            contentStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject obj = new JSONObject(contentStr);
            anchorValue = obj.optInt("anchorValue");
            anchorRank = obj.optInt("anchorRank");
            anchorTotal = obj.optInt("anchorTotal");
            // optString turns any value under the key into text, so a nested array or object is
            // held as its JSON text, and encode later writes it back as a plain JSON string.
            gfitCardListStr = obj.optString("collectList");
            readCommonDataFromJson(obj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public double probabilityOfSend(int roomType) {
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int roomType) {
        return 1.0;
    }

    @Override
    public byte[] encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("anchorValue", anchorValue);
            obj.put("anchorRank", anchorRank);
            obj.put("anchorTotal", anchorTotal);
            obj.put("collectList", gfitCardListStr);
            writeCommonDataToJson(obj);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return obj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The order here defines the Parcel layout read by the Parcel constructor: anchorValue,
     * anchorRank, anchorTotal, gfitCardListStr, then common data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, anchorValue);
        ParcelUtils.writeToParcel(dest, anchorRank);
        ParcelUtils.writeToParcel(dest, anchorTotal);
        ParcelUtils.writeToParcel(dest, gfitCardListStr);
        writeCommonDataToParcel(dest);
    }

    public int getAnchorValue() {
        return anchorValue;
    }

    public void setAnchorValue(int anchorValue) {
        this.anchorValue = anchorValue;
    }

    public int getAnchorRank() {
        return anchorRank;
    }

    public void setAnchorRank(int anchorRank) {
        this.anchorRank = anchorRank;
    }

    public int getAnchorTotal() {
        return anchorTotal;
    }

    public void setAnchorTotal(int anchorTotal) {
        this.anchorTotal = anchorTotal;
    }

    public String getGfitCardListStr() {
        return gfitCardListStr;
    }

    public void setGfitCardListStr(String gfitCardListStr) {
        this.gfitCardListStr = gfitCardListStr;
    }
}
