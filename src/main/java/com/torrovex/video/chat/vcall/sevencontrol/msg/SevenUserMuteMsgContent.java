/*
 * Carries a video-call mute event as message content, with the fields type, hostid, uid, isself
 * and vcalltype. It travels two ways: as a UTF-8 JSON body and as a Parcel. The byte[] constructor
 * and encode() are inverses over JSON, and each handles the inherited common fields before this
 * class's own keys. The Parcel constructor and writeToParcel mirror each other in a fixed field
 * order. The MessageTag annotation supplies the object name under which the Rong IM library
 * identifies this content.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:sevenvallmutecontent", flag = 3)
public class SevenUserMuteMsgContent extends BaseContent {

    /**
     * Decodes a received body: the bytes are read as UTF-8 text, parsed as a JSON object, and the
     * common fields are read before this class's keys. Missing keys fall back to 0 for the ints
     * and "" for hostid and uid, so a body of {"type":1} yields type 1, hostid "" and isself 0. A
     * JSONException is caught, and any field not yet set keeps its Java default (0 or null).
     */
    public SevenUserMuteMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            readCommonDataFromJson(jsonObj);
            type = jsonObj.optInt("type");
            hostid = jsonObj.optString("hostid", "");
            uid = jsonObj.optString("uid", "");
            isself = jsonObj.optInt("isself");
            vcalltype = jsonObj.optInt("vcalltype");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            writeCommonDataToJson(jsonObject);
            jsonObject.put("type", this.type);
            jsonObject.put("hostid", this.hostid);
            jsonObject.put("uid", this.uid);
            jsonObject.put("isself", this.isself);
            jsonObject.put("vcalltype", this.vcalltype);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // Returns null only when UTF-8 encoding is reported as unsupported.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int type;
    private String hostid;
    private String uid;
    private int isself;
    private int vcalltype;

    public String getHostid() {
        return hostid;
    }

    public int getIsself() {
        return isself;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getVcalltype() {
        return vcalltype;
    }

    public void setHostid(String hostid) {
        this.hostid = hostid;
    }

    public void setIsself(int isself) {
        this.isself = isself;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVcalltype(int vcalltype) {
        this.vcalltype = vcalltype;
    }

    @Override
    public String toString() {
        return "SevenUserMuteMsgContent{" +
                "type=" + type +
                ", hostid='" + hostid + '\'' +
                ", uid='" + uid + '\'' +
                ", isself=" + isself +
                ", vcalltype=" + vcalltype +
                '}';
    }

    /**
     * Ignores config and returns 1 for every value; probabilityOfSend below does the same.
     */
    @Override
    public double probabilityOfShow(int config) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int config) {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no keys, so this write order must match the read order in the Parcel
        // constructor exactly. Adding or moving a field on one side only shifts every later read.
        writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, this.type);
        ParcelUtils.writeToParcel(dest, this.hostid);
        ParcelUtils.writeToParcel(dest, this.uid);
        ParcelUtils.writeToParcel(dest, this.isself);
        ParcelUtils.writeToParcel(dest, this.vcalltype);
    }

    /**
     * Restores fields in the order writeToParcel wrote them: common data, then type, hostid, uid,
     * isself and vcalltype.
     */
    public SevenUserMuteMsgContent(Parcel in) {
        readCommonDataFromParcel(in);
        this.type = ParcelUtils.readIntFromParcel(in);
        this.hostid = ParcelUtils.readFromParcel(in);
        this.uid = ParcelUtils.readFromParcel(in);
        this.isself = ParcelUtils.readIntFromParcel(in);
        this.vcalltype = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * Parcelable requires this creator; unparcelling goes through the Parcel constructor above.
     */
    public static final Parcelable.Creator<SevenUserMuteMsgContent> CREATOR = new Parcelable
            .Creator<SevenUserMuteMsgContent>() {

        @Override
        public SevenUserMuteMsgContent createFromParcel(Parcel source) {
            return new SevenUserMuteMsgContent(source);
        }

        @Override
        public SevenUserMuteMsgContent[] newArray(int size) {
            return new SevenUserMuteMsgContent[size];
        }
    };
}
