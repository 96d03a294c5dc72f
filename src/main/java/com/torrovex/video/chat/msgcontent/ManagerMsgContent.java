/*
 * Carries a chat-room manager notice as message content: host uid and name, admin uid and name,
 * video id, an integer type and a super-admin flag. The content converts to and from UTF-8 JSON
 * bytes and a Parcel. Its JSON keys differ from the field names (tuid, name, userid, managername,
 * videoid), so encode and the byte-array constructor must use the same key for each field. The
 * super-admin flag is stored as an int in every form. Only the boolean constructor and getIsSuper
 * treat it as a boolean. In both the JSON and the Parcel form, the common base-class data follows
 * the seven fields.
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

@MessageTag(value = "app:managermsgcontent", flag = 3)
public class ManagerMsgContent extends BaseContent {
    private String hostUid = "";
    private String hostName = "";
    private String adminUid = "";
    private String adminName = "";
    private String videoId = "";
    private int type;
    private int isSuper; //1: super admin

    /**
     * Reads the seven fields in the order writeToParcel writes them, then the common data. The two
     * methods must stay in step.
     */
    public ManagerMsgContent(Parcel parcel) {
        setHostUid(ParcelUtils.readFromParcel(parcel));
        setHostName(ParcelUtils.readFromParcel(parcel));
        setAdminUid(ParcelUtils.readFromParcel(parcel));
        setAdminName(ParcelUtils.readFromParcel(parcel));
        setVideoId(ParcelUtils.readFromParcel(parcel));
        setType(ParcelUtils.readIntFromParcel(parcel));
        setIsSuper(ParcelUtils.readIntFromParcel(parcel));
        readCommonDataFromParcel(parcel);
    }

    /**
     * A true isSuper is stored as 1 and a false one as 0.
     */
    public ManagerMsgContent(String hostUid, String hostName, String adminUid, String adminName,
                             String videoid, boolean isSuper, int type) {
        this.hostUid = hostUid;
        this.hostName = hostName;
        this.adminUid = adminUid;
        this.adminName = adminName;
        this.videoId = videoid;
        this.type = type;
        this.isSuper = isSuper ? 1 : 0;
    }

    @Override
    public double probabilityOfSend(int chatRoomMaxMessageLimit) {
        return 1d;
    }

    @Override
    public double probabilityOfShow(int chatRoomMaxMessageLimit) {
        return 1d;
    }

    /**
     * Maps tuid to hostUid, name to hostName, userid to adminUid and managername to adminName.
     * Missing string keys give empty strings, and a missing type or isSuper gives 0. On a
     * JSONException the fields keep their starting values of empty strings and zero.
     */
    public ManagerMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setHostUid(jsonObj.optString("tuid"));
            setHostName(jsonObj.optString("name"));
            setAdminUid(jsonObj.optString("userid"));
            setAdminName(jsonObj.optString("managername"));
            setVideoId(jsonObj.optString("videoid"));
            setType(jsonObj.optInt("type"));
            setIsSuper(jsonObj.optInt("isSuper"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("tuid", hostUid);
            jsonObj.put("name", hostName);
            jsonObj.put("userid", adminUid);
            jsonObj.put("managername", adminName);
            jsonObj.put("videoid", videoId);
            jsonObj.put("type", type);
            jsonObj.put("isSuper", isSuper);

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly: the five strings, type,
        // isSuper, then the common data.
        ParcelUtils.writeToParcel(dest, this.hostUid);
        ParcelUtils.writeToParcel(dest, this.hostName);
        ParcelUtils.writeToParcel(dest, this.adminUid);
        ParcelUtils.writeToParcel(dest, this.adminName);
        ParcelUtils.writeToParcel(dest, this.videoId);
        ParcelUtils.writeToParcel(dest, this.type);
        ParcelUtils.writeToParcel(dest, this.isSuper);
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ManagerMsgContent> CREATOR = new Parcelable.Creator() {
        public ManagerMsgContent createFromParcel(Parcel in) {
            return new ManagerMsgContent(in);
        }

        public ManagerMsgContent[] newArray(int size) {
            return new ManagerMsgContent[size];
        }
    };

    public String getHostUid() {
        return hostUid;
    }

    public void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getAdminUid() {
        return adminUid;
    }

    public void setAdminUid(String adminUid) {
        this.adminUid = adminUid;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns true only for exactly 1; a stored 2 or -1 reads as false.
     */
    public boolean getIsSuper() {
        return isSuper == 1;
    }

    /**
     * Stores the int unchanged, so values other than 0 and 1 can be held and are encoded as given.
     */
    public void setIsSuper(int isSuper) {
        this.isSuper = isSuper;
    }
}
