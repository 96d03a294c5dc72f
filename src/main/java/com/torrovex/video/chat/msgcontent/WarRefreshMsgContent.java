/*
 * Carries an anchor id, the anchor's rank and total, and a hasCrash value as a chat message
 * content that converts to and from UTF-8 JSON bytes and Parcels. The seven-argument constructor
 * fills the four fields directly, while the byte and Parcel constructors rebuild them. JSON keys
 * equal the field names. The Parcel order is anchorId, anchorRank, anchorTotal, hasCrash, then the
 * base class's common data. Show and send probabilities are 1 for every scene.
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

@MessageTag(flag = 3, value = "app:warrefreshmsgcontent")
public class WarRefreshMsgContent extends BaseContent {

    public static final Parcelable.Creator<WarRefreshMsgContent> CREATOR = new Parcelable.Creator<WarRefreshMsgContent>() {
        @Override
        public WarRefreshMsgContent createFromParcel(Parcel parcel) {
            return new WarRefreshMsgContent(parcel);
        }

        @Override
        public WarRefreshMsgContent[] newArray(int size) {
            return new WarRefreshMsgContent[size];
        }
    };

    public String getAnchorId() {
        return anchorId;
    }

    private String anchorId;
    private int anchorRank;
    private int anchorTotal;
    /**
     * An int, encoded and parcelled as a number rather than a boolean.
     */
    private int hasCrash;

    public int getAnchorRank() {
        return anchorRank;
    }

    public int getAnchorTotal() {
        return anchorTotal;
    }

    public int getHasCrash() {
        return hasCrash;
    }

    // The three trailing arguments are accepted but not stored.
    public WarRefreshMsgContent(String anchorId, int anchorRank, int anchorTotal, int hasCrash, String firstExtra,
            String secondExtra, String thirdExtra) {
        this.anchorId = anchorId;
        this.anchorRank = anchorRank;
        this.anchorTotal = anchorTotal;
        this.hasCrash = hasCrash;

    }

    public WarRefreshMsgContent() {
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
            // A null anchorId removes the key, and decoding then gives an empty string.
            jsonObject.put("anchorId", anchorId);
            jsonObject.put("anchorRank", anchorRank);
            jsonObject.put("anchorTotal", anchorTotal);
            jsonObject.put("hasCrash", hasCrash);
            // Common data goes after the specific keys. A JSONException stops further puts, but
            // what was put is still encoded.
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the Parcel constructor's read order.
        ParcelUtils.writeToParcel(parcel, anchorId);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(anchorRank));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(anchorTotal));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(hasCrash));
        super.writeCommonDataToParcel(parcel);
    }

    public WarRefreshMsgContent(byte[] data) {
        String strJson = null;
        try {
            strJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // Text that is not a JSON object leaves all fields at their defaults because the
            // exception is swallowed; absent int keys read as 0.
            JSONObject jsonObject = new JSONObject(strJson);
            anchorId = jsonObject.optString("anchorId");
            anchorRank = jsonObject.optInt("anchorRank");
            anchorTotal = jsonObject.optInt("anchorTotal");
            hasCrash = jsonObject.optInt("hasCrash");
            super.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public WarRefreshMsgContent(Parcel parcel) {
        anchorId = ParcelUtils.readFromParcel(parcel);
        anchorRank = ParcelUtils.readIntFromParcel(parcel);
        anchorTotal = ParcelUtils.readIntFromParcel(parcel);
        hasCrash = ParcelUtils.readIntFromParcel(parcel);
        super.readCommonDataFromParcel(parcel);
    }
}
