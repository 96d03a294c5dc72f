/*
 * Holds a follow notification carried as a chat message: a sender's logo, name and uid, a followed
 * uid and name, and an integer type. It converts to and from two wire forms: a UTF-8 JSON byte
 * array (encode and the byte-array constructor) and an Android Parcel (writeToParcel and the
 * Parcel constructor, used by CREATOR). Both forms add the base class's common data after the
 * fields of this class. The JSON keys and the Parcel field order must match between the writing
 * and reading sides of each pair.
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

@MessageTag(value = "app:followmsgserver", flag = 3)
public class FollowActressServerMsgContent extends BaseContent {
    /**
     * The three sender fields start as empty strings, but fUid and fName stay null until a
     * constructor or setter assigns them.
     */
    private String sLogo = "";
    private String sMyName = "";
    private String sUid = "";
    private String fUid;
    private String fName;
    private int type;

    /**
     * Reads in the exact order writeToParcel writes: logo, name, uid, fuid, fname, type, then
     * common data. Reordering either side shifts every later value into the wrong field.
     */
    public FollowActressServerMsgContent(Parcel read) {
        setLogo(ParcelUtils.readFromParcel(read));
        setName(ParcelUtils.readFromParcel(read));
        setUid(ParcelUtils.readFromParcel(read));
        setFuid(ParcelUtils.readFromParcel(read));
        setFName(ParcelUtils.readFromParcel(read));
        setType(ParcelUtils.readIntFromParcel(read));
        readCommonDataFromParcel(read);
    }

    /**
     * Builds a JSON object keyed logo, name, uid, fuid, fname and type, lets the base class add
     * its common entries, and returns the UTF-8 bytes. The byte-array constructor reads these same
     * keys back.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("logo", this.sLogo);
            object.put("name", this.sMyName);
            object.put("uid", this.sUid);
            object.put("fuid", this.fUid);
            object.put("fname", this.fName);
            object.put("type", this.type);
            writeCommonDataToJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
        // UTF-8 is a charset every Java runtime must support, so the null return below does not
        // occur in practice.
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getFName() {
        return this.fName;
    }

    public String getFuid() {
        return this.fUid;
    }

    public String getLogo() {
        return this.sLogo;
    }

    public String getName() {
        return this.sMyName;
    }

    public int getType() {
        return this.type;
    }

    public String getUid() {
        return this.sUid;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public void setFuid(String fUid) {
        this.fUid = fUid;
    }

    public void setLogo(String sLogo) {
        this.sLogo = sLogo;
    }

    public void setName(String sMyName) {
        this.sMyName = sMyName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String sUid) {
        this.sUid = sUid;
    }

    /**
     * The int type is boxed with Integer.valueOf so it goes through the same ParcelUtils write
     * helper as the strings; the Parcel constructor reads it back with readIntFromParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, this.sLogo);
        ParcelUtils.writeToParcel(parcel, this.sMyName);
        ParcelUtils.writeToParcel(parcel, this.sUid);
        ParcelUtils.writeToParcel(parcel, this.fUid);
        ParcelUtils.writeToParcel(parcel, this.fName);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.type));
        writeCommonDataToParcel(parcel);
    }

    /**
     * Parameters come name first, then logo, which differs from the field and wire order. The type
     * is not a parameter, so it stays 0 unless setType is called.
     */
    public FollowActressServerMsgContent(String sMyName, String sLogo, String sUid, String fUid, String fName) {
        this.sMyName = sMyName;
        this.sLogo = sLogo;
        this.sUid = sUid;
        this.fName = fName;
        this.fUid = fUid;
    }

    /**
     * Decodes bytes made by encode. Missing string keys become empty strings through optString,
     * and a missing type becomes 0 through optInt.
     */
    public FollowActressServerMsgContent(byte[] protoStr) {
        String str;
        try {
            str = new String(protoStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = null;
        }
        try {
            JSONObject object = new JSONObject(str);
            setLogo(object.optString("logo"));
            setName(object.optString("name"));
            setUid(object.optString("uid"));
            setFuid(object.optString("fuid"));
            setFName(object.optString("fname"));
            setType(object.optInt("type"));
            readCommonDataFromJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public static final Parcelable.Creator<FollowActressServerMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new FollowActressServerMsgContent(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new FollowActressServerMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A count of zero or less gives 1.0. Otherwise the result is count / 10000, divided by four
     * below 10000. For example, 2000 gives 0.2 / 4 = 0.05 and 10000 gives 1.0, so the value jumps
     * at that threshold.
     */
    @Override
    public double probabilityOfSend(int count) {
        double d = 1.0d;
        if (count > 0) {
            d = ((double) count) * 1.0E-4d;
            if (count < 10000) {
                d /= 4.0d;
            }
        }
        return d;
    }

    @Override
    public double probabilityOfShow(int count) {
        return 1.0d;
    }
}
