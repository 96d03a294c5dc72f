/*
 * Carries a planet-game gift update: a sender id, the current life and two gold totals. The
 * byte-array constructor and encode convert it to and from JSON bytes, and the Parcel constructor,
 * writeToParcel and CREATOR convert it through a Parcel. Each form handles the four fields before
 * the common data inherited from BaseContent. The send and show probabilities are fixed at 1.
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

@MessageTag(value = "app:planetgiftmsgcontent", flag = 3)
public class PlanetGiftMsgContent extends BaseContent {
    private String sUid;
    private int curLife;
    private int topOneGold;
    private int myGold;

    public int getMyGold() {
        return myGold;
    }

    public PlanetGiftMsgContent() {
    }

    /**
     * A missing sUid becomes "" and missing numbers become 0; the explicit 0 defaults match
     * optInt's own.
     */
    public PlanetGiftMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            // Malformed text throws here, which leaves all four fields at null or 0 and skips
            // reading the common data.
            JSONObject jsonObj = new JSONObject(jsonStr);
            sUid = jsonObj.optString("sUid");
            curLife = jsonObj.optInt("curLife");
            topOneGold = jsonObj.optInt("topOneGold", 0);
            myGold = jsonObj.optInt("myGold", 0);
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Field order must mirror writeToParcel: sUid as a string first, then curLife, topOneGold and
     * myGold, then common data.
     */
    public PlanetGiftMsgContent(Parcel in) {
        sUid = ParcelUtils.readFromParcel(in);
        curLife = ParcelUtils.readIntFromParcel(in);
        topOneGold = ParcelUtils.readIntFromParcel(in);
        myGold = ParcelUtils.readIntFromParcel(in);
        readCommonDataFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("sUid", sUid);
            jsonobject.put("curLife", curLife);
            jsonobject.put("topOneGap", topOneGold);
            jsonobject.put("myGold", myGold);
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
    
    public static final Parcelable.Creator<PlanetGiftMsgContent> CREATOR = new Parcelable.Creator<PlanetGiftMsgContent>() {

        public PlanetGiftMsgContent createFromParcel(Parcel parcel) {
            return new PlanetGiftMsgContent(parcel);
        }

        public PlanetGiftMsgContent[] newArray(int i) {
            return new PlanetGiftMsgContent[i];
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
        ParcelUtils.writeToParcel(parcel, sUid);
        ParcelUtils.writeToParcel(parcel, curLife);
        ParcelUtils.writeToParcel(parcel, topOneGold);
        ParcelUtils.writeToParcel(parcel, myGold);
        writeCommonDataToParcel(parcel);
    }
    
    public String getsUid() {
        return sUid;
    }
    
    public int getCurLife() {
        return curLife;
    }
    
    public int getTopOneGold() {
        return topOneGold;
    }
}
