/*
 * Carries a praise count update made of a name, a logo, a count, an integer flag and an id. The
 * byte-array constructor and encode move it to and from JSON bytes, and the Parcel constructor,
 * writeToParcel and CREATOR move it through a Parcel. Both paths go through the getters and
 * setters and handle the BaseContent common data after the five fields. Unlike the planet
 * messages, it is shown only on channel types of 0 or less.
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

@MessageTag(value = "app:praisecountmsgcontent", flag = 16)

public class PraiseCountMsgContent extends BaseContent {
    /**
     * name and logo start as "" and the count fields as 0, so a failed parse leaves them empty
     * rather than null. sId has no initializer and stays null.
     */
    private String sMyName = "";
    private String sLogo = "";
    private int ccount = 0;
    private int nBozhuMe = 0;
    private String sId;

    /**
     * Parameters come in the order name, logo, count, flag, id, while the JSON and Parcel paths
     * handle logo before name. Callers must not mix the two orders.
     */
    public PraiseCountMsgContent(String myName, String logo, int count, int bo, String id) {
        this.sMyName = myName;
        this.sLogo = logo;
        this.ccount = count;
        this.nBozhuMe = bo;
        this.sId = id;
    }

    public PraiseCountMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // opt lookups turn missing keys into "" or 0, which overwrites the initial values with
            // the same defaults.
            setLogo(jsonObj.optString("logo"));
            setName(jsonObj.optString("name"));
            setCount(jsonObj.optInt("count"));
            setIsbozhu(jsonObj.optInt("bozhume"));
            setId(jsonObj.optString("id"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads logo, name, count, bozhume, id and then common data, mirroring the order writeToParcel
     * writes.
     */
    public PraiseCountMsgContent(Parcel in) {
        setLogo(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setCount(ParcelUtils.readIntFromParcel(in));
        setIsbozhu(ParcelUtils.readIntFromParcel(in));
        setId(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }

    @Override
    public byte[] encode() {
        // Uses the keys the byte-array constructor reads, so encode and decode round-trip all five
        // fields.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("logo", sLogo);
            jsonobject.put("name", sMyName);
            jsonobject.put("count", ccount);
            jsonobject.put("bozhume", nBozhuMe);
            jsonobject.put("id", sId);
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

    public static final Parcelable.Creator<PraiseCountMsgContent> CREATOR = new Parcelable.Creator<PraiseCountMsgContent>() {
        public PraiseCountMsgContent createFromParcel(Parcel parcel) {
            return new PraiseCountMsgContent(parcel);
        }

        public PraiseCountMsgContent[] newArray(int i) {
            return new PraiseCountMsgContent[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public double probabilityOfSend(int channeltype) {
        // Sending is allowed on every channel type.
        return 1;
    }

    @Override
    public double probabilityOfShow(int channeltype) {
        // Hidden on any positive channel type: channeltype 2 gives 0, while 0 or -1 gives 1.
        if (channeltype > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Writes through the getters in the same order the Parcel constructor reads through the
        // setters.
        ParcelUtils.writeToParcel(parcel, this.getLogo());
        ParcelUtils.writeToParcel(parcel, this.getName());
        ParcelUtils.writeToParcel(parcel, this.getCount());
        ParcelUtils.writeToParcel(parcel, this.getIsbozhu());
        ParcelUtils.writeToParcel(parcel, this.getId());
        writeCommonDataToParcel(parcel);
    }

    public String getName() {
        return this.sMyName;
    }

    public void setName(String str) {
        this.sMyName = str;
    }

    public String getLogo() {
        return sLogo;
    }

    public void setLogo(String uLogo) {
        this.sLogo = uLogo;
    }

    public int getCount() {
        return ccount;
    }

    public void setCount(int count) {
        this.ccount = count;
    }

    public int getIsbozhu() {
        return nBozhuMe;
    }

    public void setIsbozhu(int bo) {
        this.nBozhuMe = bo;
    }

    public String getId() {
        return sId;
    }

    public void setId(String id) {
        this.sId = id;
    }
}
