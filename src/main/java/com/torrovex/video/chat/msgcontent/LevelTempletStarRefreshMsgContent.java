/*
 * Carries a star-ranking refresh for a level template game as a messaging payload: the anchor's
 * rank, the rank total, and a star's id, name and logo. Data leaves and enters the object two
 * ways. encode and the byte-array constructor turn it into and out of UTF-8 JSON. writeToParcel
 * and the Parcel constructor, reached through CREATOR, move it through an Android Parcel. Both
 * routes append the shared BaseContent data after the five own fields, so each writer and its
 * reader must keep the same field order.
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

@MessageTag(value = "app:templetstarrefreshmsgcontent", flag = 3)
public class LevelTempletStarRefreshMsgContent extends BaseContent {
    /**
     * Both probability hooks return 1.0 whatever size is passed, unlike LevelUpMsgContent, which
     * drops to 0 once size is positive.
     */
    @Override
    public double probabilityOfSend(int size) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int size) {
        return 1.0d;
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

    /**
     * These stay 0 or null until a constructor sets them; the class has no setters, so values are
     * fixed after construction.
     */
    private int anchorRank;
    private int rankTotal;
    private String starId;
    private String starName;
    private String starLogo;

    public LevelTempletStarRefreshMsgContent(int anchorRank, int rankTotal, String starId, String starName, String starLogo) {
        this.anchorRank = anchorRank;
        this.rankTotal = rankTotal;
        this.starId = starId;
        this.starName = starName;
        this.starLogo = starLogo;
    }

    /**
     * Builds a JSON object from the five fields plus the common data and returns its UTF-8 bytes;
     * rankTotal is written under the key anchorTotal. A JSONException from put is swallowed, so a
     * partly filled object can still be encoded, and null is returned only if UTF-8 is
     * unsupported.
     */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("anchorRank", anchorRank);
            json.put("anchorTotal", rankTotal);
            json.put("starId", starId);
            json.put("starName", starName);
            json.put("starLogo", starLogo);
            // The common data goes into the same object last, so its keys share one namespace with
            // the field keys above and would overwrite them on a clash.
            writeCommonDataToJson(json);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rebuilds the content from UTF-8 JSON bytes. optInt and optString fall back to 0 and an empty
     * string for a missing key, so absent fields never throw; the rank total is read from the
     * rankTotal key.
     */
    public LevelTempletStarRefreshMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            anchorRank = jsonObj.optInt("anchorRank");
            rankTotal = jsonObj.optInt("rankTotal");
            starId = jsonObj.optString("starId");
            starName = jsonObj.optString("starName");
            starLogo = jsonObj.optString("starLogo");
            // If the text does not parse, the exception is thrown before any assignment, so every
            // field keeps its default and this call is skipped.
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Writes two ints, three strings, then the common data. The Parcel constructor must read in
     * exactly this order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, anchorRank);
        ParcelUtils.writeToParcel(dest, rankTotal);
        ParcelUtils.writeToParcel(dest, starId);
        ParcelUtils.writeToParcel(dest, starName);
        ParcelUtils.writeToParcel(dest, starLogo);
        writeCommonDataToParcel(dest);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LevelTempletStarRefreshMsgContent> CREATOR = new Parcelable.Creator<LevelTempletStarRefreshMsgContent>() {

        @Override
        public LevelTempletStarRefreshMsgContent createFromParcel(Parcel source) {
            return new LevelTempletStarRefreshMsgContent(source);
        }

        @Override
        public LevelTempletStarRefreshMsgContent[] newArray(int size) {
            return new LevelTempletStarRefreshMsgContent[size];
        }
    };

    public LevelTempletStarRefreshMsgContent(Parcel source) {
        anchorRank = ParcelUtils.readIntFromParcel(source);
        rankTotal = ParcelUtils.readIntFromParcel(source);
        starId = ParcelUtils.readFromParcel(source);
        starName = ParcelUtils.readFromParcel(source);
        starLogo = ParcelUtils.readFromParcel(source);
        readCommonDataFromParcel(source);
    }

    /**
     * Leaves both ranks at 0 and all three strings null.
     */
    public LevelTempletStarRefreshMsgContent() {
    }
}
