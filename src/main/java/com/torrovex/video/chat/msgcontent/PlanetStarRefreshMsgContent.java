/*
 * Carries a star refresh for a planet ranking: the anchor's rank and rank total, plus a star's id,
 * name and logo. It can be built from JSON bytes, from a Parcel, empty, or directly from the five
 * values. It serializes back through encode (JSON bytes) and writeToParcel (Parcel). The JSON and
 * Parcel paths handle the own fields first and the BaseContent common data after them.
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

@MessageTag(value = "app:planetstarrefreshmsgcontent", flag = 3)
public class PlanetStarRefreshMsgContent extends BaseContent {
    private int anchorRank;
    private int rankTotal;
    private String starId;
    private String starName;
    private String starLogo;

    /**
     * Missing strings become "" and missing ints become 0. On malformed text all fields stay null
     * or 0, and the common data is not read.
     */
    public PlanetStarRefreshMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            anchorRank = jsonObj.optInt("anchorRank");
            rankTotal = jsonObj.optInt("rankTotal");
            starId = jsonObj.optString("starId");
            starName = jsonObj.optString("starName");
            starLogo = jsonObj.optString("starLogo");
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads two ints and then three strings, exactly the order writeToParcel uses, so a change on
     * one side must be repeated on the other.
     */
    public PlanetStarRefreshMsgContent(Parcel in) {
        anchorRank = ParcelUtils.readIntFromParcel(in);
        rankTotal = ParcelUtils.readIntFromParcel(in);
        starId = ParcelUtils.readFromParcel(in);
        starName = ParcelUtils.readFromParcel(in);
        starLogo = ParcelUtils.readFromParcel(in);
        readCommonDataFromParcel(in);
    }

    /**
     * Empty instance; the ints start at 0 and the strings at null.
     */
    public PlanetStarRefreshMsgContent(){

    }

    /**
     * Sets only the five own fields and touches none of the common data.
     */
    public PlanetStarRefreshMsgContent(int anchorRank, int rankTotal, String starId, String starName, String starLogo) {
        this.anchorRank = anchorRank;
        this.rankTotal = rankTotal;
        this.starId = starId;
        this.starName = starName;
        this.starLogo = starLogo;
    }

    @Override
    public byte[] encode() {
        // Builds the JSON payload from the five fields and then adds the common data through
        // writeCommonDataToJson.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("anchorRank", anchorRank);
            jsonobject.put("anchorTotal", rankTotal);
            jsonobject.put("starId", starId);
            jsonobject.put("starName", starName);
            jsonobject.put("starLogo", starLogo);
            this.writeCommonDataToJson(jsonobject);
        } catch (JSONException e) {
            e.getMessage();
        }
        
        try {
            return jsonobject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only when UTF-8 encoding fails.
        return null;
    }
    
    public static final Parcelable.Creator<PlanetStarRefreshMsgContent> CREATOR = new Parcelable.Creator<PlanetStarRefreshMsgContent>() {

        public PlanetStarRefreshMsgContent createFromParcel(Parcel parcel) {
            return new PlanetStarRefreshMsgContent(parcel);
        }

        public PlanetStarRefreshMsgContent[] newArray(int i) {
            return new PlanetStarRefreshMsgContent[i];
        }

    };

    @Override
    public double probabilityOfSend(int channeltype) {
        return 1;
    }

    @Override
    public double probabilityOfShow(int channeltype) {
        return 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The write order here is the contract the Parcel constructor relies on; the common data
        // always goes last.
        ParcelUtils.writeToParcel(parcel, anchorRank);
        ParcelUtils.writeToParcel(parcel, rankTotal);
        ParcelUtils.writeToParcel(parcel, starId);
        ParcelUtils.writeToParcel(parcel, starName);
        ParcelUtils.writeToParcel(parcel, starLogo);
        writeCommonDataToParcel(parcel);
    }
    
    public int getAnchorRank() {
        return anchorRank;
    }
    
    public int getRankTotal() {
        return rankTotal;
    }
    
    public String getStarId() {
        return starId;
    }
    
    public String getStarName() {
        return starName;
    }

    public String getStarLogo() {
        return starLogo;
    }

}
