/*
 * Carries a host id and a diamond count, tagged for the IM library as "app:hostdiamondmsg". It
 * moves through two paths: the byte-array constructor with encode, which use JSON keys "hostid"
 * and "diamond", and writeToParcel with the Parcel constructor and CREATOR. Each path handles the
 * two own fields before the BaseContent shared data.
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

@MessageTag(value = "app:hostdiamondmsg", flag = 3)
public class HostDiamondMsgContent extends BaseContent {
    /**
     * Has no initializer, so hostid is null until a decode or setter assigns it. After a JSON
     * decode it is never null, because optString returns "" for a missing key.
     */
    private String hostid;
    private int diamond;

    public HostDiamondMsgContent(byte[] bytes) {
        String jsonStr = null;
        try {
            jsonStr = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString and optInt fall back to "" and 0, so a payload missing either key still
            // decodes, and the shared data is still read.
            setHostid(jsonObject.optString("hostid"));
            setDiamond(jsonObject.optInt("diamond"));
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Puts hostid as is. If hostid is null, org.json leaves the key out, and decoding then
            // gives "".
            jsonObject.put("hostid", hostid);
            jsonObject.put("diamond", diamond);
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

    /**
     * Returns 1 for any cacheSize, and so does probabilityOfSend.
     */
    public double probabilityOfShow(int cacheSize) {return 1d;}

    public double probabilityOfSend(int cacheSize) {return 1d;}


    public int getDiamond() {
        return diamond;
    }

    public String getHostid() {
        return hostid;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setHostid(String hostid) {
        this.hostid = hostid;
    }

    @Override
    public String toString() {
        // Gives the form "hostid= 12 diamond= 5" for hostid "12" and diamond 5.
        StringBuilder sb = new StringBuilder();
        sb.append("hostid= ");
        sb.append(hostid);
        sb.append(" diamond= ");
        sb.append(diamond);
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order of hostid, diamond and then the common data must match the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.hostid);
        ParcelUtils.writeToParcel(dest, this.diamond);
        writeCommonDataToParcel(dest);
    }

    /**
     * Assigns the fields directly in the same order writeToParcel wrote them.
     */
    public HostDiamondMsgContent(Parcel in) {
        hostid = ParcelUtils.readFromParcel(in);
        diamond = ParcelUtils.readIntFromParcel(in);
        readCommonDataFromParcel(in);
    }

    /**
     * Parcelable's required factory. It routes to the Parcel constructor.
     */
    public static final Parcelable.Creator<HostDiamondMsgContent> CREATOR = new Parcelable.Creator<HostDiamondMsgContent>() {
        public HostDiamondMsgContent createFromParcel(Parcel source) {
            return new HostDiamondMsgContent(source);
        }

        public HostDiamondMsgContent[] newArray(int size) {
            return new HostDiamondMsgContent[size];
        }
    };
}
