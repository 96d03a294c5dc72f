/*
 * Chat message content carrying a logo, a name and a host id, registered with the IM library by
 * its MessageTag. encode writes the three fields plus the base class's common data as UTF-8 JSON
 * under the keys logo, name and hostid, and the byte[] constructor reads the same keys back.
 * writeToParcel and the Parcel constructor must keep the same order, the three strings first and
 * the common data last, or fields shift when unparcelled.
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
 * 女优询问粉丝是否关注女优消息
 */
@MessageTag(value = "app:actressaskfollowermsgcontent", flag = 3)
public class ActressAskFollowerMsgContent extends BaseContent {

    private String sLogo = "";
    private String sMyName = "";
    private String sHostId = "";

    public boolean clickable = true;

    public ActressAskFollowerMsgContent(String myname, String logo, String hostId) {
        this.sMyName = myname;
        this.sLogo = logo;
        this.sHostId = hostId;
    }

    /**
     * Missing keys become empty strings through optString. A JSON parse error stops before
     * readCommonDataFromJson, leaving the fields at the values set so far or their empty defaults;
     * it is swallowed, so the object is still created.
     */
    public ActressAskFollowerMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setLogo(jsonObj.optString("logo"));
            setName(jsonObj.optString("name"));
            setHostId(jsonObj.optString("hostid"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Parcelable，必须要有构造器
     */
    public ActressAskFollowerMsgContent(Parcel in) {
        setLogo(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setHostId(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ActressAskFollowerMsgContent> CREATOR = new Parcelable.Creator() {

        public ActressAskFollowerMsgContent createFromParcel(Parcel source) {
            return new ActressAskFollowerMsgContent(source);
        }

        @Override
        public ActressAskFollowerMsgContent[] newArray(int size) {
            return new ActressAskFollowerMsgContent[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("logo", getLogo());
            jsonObj.put("name", getName());
            jsonObj.put("hostid", getHostId());
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getHostId() {
        return sHostId;
    }

    public String getLogo() {
        return sLogo;
    }

    public String getName() {
        return sMyName;
    }


    public void setHostId(String hostid) {
        this.sHostId = hostid;
    }

    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    public void setName(String name) {
        this.sMyName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getLogo());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getHostId());
        writeCommonDataToParcel(dest);
    }

    /**
     * Every type gets 1.0 for both send and show.
     */
    @Override
    public double probabilityOfSend(int type) {
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int type) {
        return 1.0;
    }
}
