/*
 * Carries an unfollow message naming the sender (logo, name, uid) and the other party (fuid,
 * fname), and converts it to and from UTF-8 JSON bytes and an Android Parcel. The accessors map
 * the short names onto the fields, so getName reads sMyName and getUid reads sUid. Both formats
 * put the five strings first and the inherited common data last. probabilityOfSend scales with the
 * amount, while probabilityOfShow returns 1.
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

@MessageTag(flag = 3, value = "app:unfollowactressmsgcontent")
public class UnFollowActressMsgContent extends BaseContent {

    /**
     * The three sender fields start as "", but fUid and fName start null until they are set.
     */
    public String sLogo = "";
    public String sMyName = "";
    public String sUid = "";
    public String fUid;
    public String fName;

    /**
     * Arguments arrive as uname, logo, uid, fUid, fName, so name and logo are easy to swap at call
     * sites.
     */
    public UnFollowActressMsgContent(String uname, String logo, String uid, String fUid, String fName) {
        this.sMyName = uname;
        this.sLogo = logo;
        this.sUid = uid;
        this.fName = fName;
        this.fUid = fUid;
    }

    /**
     * Every key is read with optString, so an absent key yields "" rather than null. The common
     * data is read last.
     */
    public UnFollowActressMsgContent(byte[] data) {
        String jsonData = null;
        try {
            jsonData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            setLogo(jsonObject.optString("logo"));
            setName(jsonObject.optString("name"));
            setUid(jsonObject.optString("uid"));
            setFuid(jsonObject.optString("fuid"));
            setFName(jsonObject.optString("fname"));
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * A null fUid or fName is dropped by JSONObject.put, so the key is absent and decodes as "". A
     * JSONException is swallowed, and null comes back only on an encoding failure.
     */
    @Override
    public byte[] encode() {
        JSONObject msgobj = new JSONObject();
        try {
            msgobj.put("logo", sLogo);
            msgobj.put("name", sMyName);
            msgobj.put("uid", sUid);
            msgobj.put("fuid", fUid);
            msgobj.put("fname", fName);
            writeCommonDataToJson(msgobj);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return msgobj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<UnFollowActressMsgContent> CREATOR = new Parcelable.Creator<UnFollowActressMsgContent>() {
        @Override
        public UnFollowActressMsgContent createFromParcel(Parcel parcel) {
            return new UnFollowActressMsgContent(parcel);
        }

        @Override
        public UnFollowActressMsgContent[] newArray(int private_flag) {
            return new UnFollowActressMsgContent[private_flag];
        }
    };

    public String getFName() {
        return fName;
    }

    public String getFuid() {
        return fUid;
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

    public void setUid(String sUid) {
        this.sUid = sUid;
    }

    @Override
    public double probabilityOfShow(int userRewardAmount) {
        return 1.0d;
    }

    /**
     * Zero or negative amounts give 1. A positive amount gives amount/10000, quartered below
     * 10000. For example, 2000 gives 0.2 and then 0.05, 9999 gives about 0.25, 10000 gives 1.0 and
     * 30000 gives 3.0, since there is no upper clamp.
     */
    @Override
    public double probabilityOfSend(int amount) {
        double r = 1.0d;
        if (amount > 0) {
            r = ((double) amount) * 1.0E-4d;
            if (amount < 10000) {
                r /= 4.0d;
            }
        }
        return r;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, sLogo);
        ParcelUtils.writeToParcel(dest, sMyName);
        ParcelUtils.writeToParcel(dest, sUid);
        ParcelUtils.writeToParcel(dest, fUid);
        ParcelUtils.writeToParcel(dest, fName);
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them, then the common data. The two
     * orders must stay in step.
     */
    public UnFollowActressMsgContent(Parcel in) {
        setLogo(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setUid(ParcelUtils.readFromParcel(in));
        setFuid(ParcelUtils.readFromParcel(in));
        setFName(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }
}
