/*
 * Carries a guest count along with a name, a logo and a uid, tagged for the IM library as
 * "app:guestcountmsgcontent". A four-argument constructor builds it locally. It moves between the
 * JSON wire form (the byte-array constructor and encode) and an Android Parcel (writeToParcel, the
 * Parcel constructor and CREATOR), and each path also handles the BaseContent shared fields after
 * the own ones. The JSON keys are "name" and "logo", while the fields are sMyName and sLogo, so
 * any key rename must change both encode and the decoding constructor.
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

@MessageTag(value = "app:guestcountmsgcontent", flag = 16)
public class GuestCountMsgContent extends BaseContent {

    private String sMyName = "";
    private String sLogo = "";
    private String sUid = ""; //uid
    private int nCount = 0; //guest count

    /**
     * json to msg
     * @param intentData json data
     */
    public GuestCountMsgContent(byte[] intentData) {
        String jsonStr = null;
        try {
            jsonStr = new String(intentData, "UTF-8");
        } catch (UnsupportedEncodingException error) {
            error.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString and optInt never throw for an absent key: they return "" and 0. A payload
            // that lacks "count", for example, still decodes, with a count of 0, and the shared
            // data is still read.
            setLogo(jsonObject.optString("logo"));
            setName(jsonObject.optString("name"));
            setUid(jsonObject.optString("uid"));
            setCount(jsonObject.optInt("count"));
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Sets only the four own fields and leaves the BaseContent shared data as the base class
     * initializes it.
     */
    public GuestCountMsgContent(String myName, String logo, String userId, int counts) {
        sMyName = myName;
        sLogo = logo;
        sUid = userId;
        nCount = counts;
    }

    /**
     * Gives 1 for any cacheSize. probabilityOfSend does the same.
     */
    public double probabilityOfShow(int cacheSize) {
        return 1d;
    }

    public double probabilityOfSend(int cacheSize) {
        return 1d;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The keys written here are the same ones the byte-array constructor reads with
            // optString and optInt, so the two must change together.
            jsonObject.put("logo", sLogo);
            jsonObject.put("name", sMyName);
            jsonObject.put("uid", sUid);
            jsonObject.put("count", nCount);
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // Returns null only if the UTF-8 encoding throws.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCount() {
        return nCount;
    }

    public String getLogo() {
        return sLogo;
    }

    public String getName() {
        return sMyName;
    }

    public String getUid() {
        return sUid;
    }

    public void setCount(int count) {
        nCount = count;
    }

    public void setLogo(String logo) {
        sLogo = logo;
    }

    public void setName(String name) {
        sMyName = name;
    }

    public void setUid(String uid) {
        sUid = uid;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes logo, name, uid, count, then the common data. The Parcel constructor must read them
     * in this exact order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, sLogo);
        ParcelUtils.writeToParcel(dest, sMyName);
        ParcelUtils.writeToParcel(dest, sUid);
        ParcelUtils.writeToParcel(dest, nCount);
        writeCommonDataToParcel(dest);
    }

    /**
     * Reads in the order writeToParcel wrote: logo, name, uid, count, then the common data.
     */
    public GuestCountMsgContent(Parcel in) {
        setLogo(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setUid(ParcelUtils.readFromParcel(in));
        setCount(ParcelUtils.readIntFromParcel(in));
        readCommonDataFromParcel(in);
    }

    /**
     * The CREATOR field Parcelable needs to rebuild an instance from a Parcel.
     */
    public static final Parcelable.Creator<GuestCountMsgContent> CREATOR = new Parcelable.Creator<GuestCountMsgContent>() {
        public GuestCountMsgContent createFromParcel(Parcel source) {
            return new GuestCountMsgContent(source);
        }

        public GuestCountMsgContent[] newArray(int size) {
            return new GuestCountMsgContent[size];
        }
    };

}
