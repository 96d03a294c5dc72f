/*
 * Carries the start state of a planet game as four integers. The byte-array constructor and encode
 * move it to and from JSON bytes for the IM SDK, and the Parcel constructor, writeToParcel and
 * CREATOR move it through a Parcel. Each path handles the four fields first and then the shared
 * data kept by BaseContent, using the matching common-data helpers. The send and show
 * probabilities are fixed at 1.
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

/**
 * The tag value is the message type name the IM SDK matches to choose this class when decoding.
 */
@MessageTag(value = "app:planetgamestartmsgcontent", flag = 3)
public class PlanetGameStartMsgContent extends BaseContent {
    private int mLeftTime;
    private int mTotalLife;
    private int mAnchorRank;
    private int mRankTotal;

    /**
     * Empty instance for callers that build the message themselves; all four counts start at 0.
     */
    public PlanetGameStartMsgContent() {
    }
    
    public PlanetGameStartMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt returns 0 for a missing or non-numeric key. For example, {"leftTime":30}
            // gives leftTime 30 and leaves the other three at 0.
            mLeftTime = jsonObj.optInt("leftTime");
            mTotalLife = jsonObj.optInt("totalLife");
            mAnchorRank = jsonObj.optInt("anchorRank");
            mRankTotal = jsonObj.optInt("rankTotal");
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: leftTime, totalLife, anchorRank, rankTotal,
     * then common data. Reordering either side scrambles the values.
     */
    public PlanetGameStartMsgContent(Parcel in) {
        mLeftTime = ParcelUtils.readIntFromParcel(in);
        mTotalLife = ParcelUtils.readIntFromParcel(in);
        mAnchorRank = ParcelUtils.readIntFromParcel(in);
        mRankTotal = ParcelUtils.readIntFromParcel(in);
        readCommonDataFromParcel(in);
    }

    @Override
    public byte[] encode() {
        // Uses the same four keys the byte-array constructor reads, so encoded bytes decode back
        // to the same values.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("leftTime", mLeftTime);
            jsonobject.put("totalLife", mTotalLife);
            jsonobject.put("anchorRank", mAnchorRank);
            jsonobject.put("rankTotal", mRankTotal);
            this.writeCommonDataToJson(jsonobject);
        } catch (JSONException e) {
            e.getMessage();
        }
        
        try {
            return jsonobject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding fails.
        return null;
    }
    
    public static final Parcelable.Creator<PlanetGameStartMsgContent> CREATOR = new Parcelable.Creator<PlanetGameStartMsgContent>() {

        public PlanetGameStartMsgContent createFromParcel(Parcel parcel) {
            return new PlanetGameStartMsgContent(parcel);
        }

        public PlanetGameStartMsgContent[] newArray(int i) {
            return new PlanetGameStartMsgContent[i];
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
        ParcelUtils.writeToParcel(parcel, mLeftTime);
        ParcelUtils.writeToParcel(parcel, mTotalLife);
        ParcelUtils.writeToParcel(parcel, mAnchorRank);
        ParcelUtils.writeToParcel(parcel, mRankTotal);
        writeCommonDataToParcel(parcel);
    }
    
    public int getLeftTime() {
        return mLeftTime;
    }
    
    public int getTotalLife() {
        return mTotalLife;
    }

    public int getmAnchorRank() {
        return mAnchorRank;
    }

    public int getRankTotal() {
        return mRankTotal;
    }
}
