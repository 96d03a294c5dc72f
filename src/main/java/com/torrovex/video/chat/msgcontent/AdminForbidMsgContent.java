/*
 * Chat message content describing an admin's action on a user in a video: the admin's uid and
 * name, the target's uid and name, the video id, an operation type and a role flag. It travels as
 * UTF-8 JSON for the IM wire and through a Parcel in process, with the base class's common data
 * appended last in both. JSON keys differ from the field names, so the encode and decode key lists
 * must be changed together.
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
 * 管理员禁言消息
 */
@MessageTag(value = "app:adminforbidmsgcontent", flag = 3)
public class AdminForbidMsgContent extends BaseContent {

    private String adminUid = "";
    private String adminName = "";
    private String forbidUid = "";
    private String forbidName = "";
    private String vid = "";
    /**
     * Read from and written to the JSON key optype; its values are not interpreted in this class.
     */
    private int type;
    private int role;//1 anchor; 0 common audience

    public AdminForbidMsgContent(String adminUid, String adminName, String forbidUid, String forbidName, String
            vid, int type, int role) {
        this.adminUid = adminUid;
        this.adminName = adminName;
        this.forbidUid = forbidUid;
        this.forbidName = forbidName;
        this.vid = vid;
        this.type = type;
        this.role = role;
    }

    /**
     * Key mapping: adminuid, adminnickname, commonuid, commonnickname and videoid fill the five
     * strings, optype and isanchor the two ints. Missing strings become empty and missing ints 0,
     * so a message without isanchor reads as role 0. A parse error is swallowed and skips the
     * common data.
     */
    public AdminForbidMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setAdminUid(jsonObj.optString("adminuid"));//uid of the admin
            setAdminName(jsonObj.optString("adminnickname"));
            setForbidUid(jsonObj.optString("commonuid"));
            setForbidName(jsonObj.optString("commonnickname"));
            setVid(jsonObj.optString("videoid"));
            setType(jsonObj.optInt("optype"));
            setRole(jsonObj.optInt("isanchor"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Parcelable，必须要有构造器
     */
    public AdminForbidMsgContent(Parcel in) {
        // Reads in writeToParcel's order: five strings, then type and role as ints, then the
        // common data; a change to one side must be mirrored on the other.
        setAdminUid(ParcelUtils.readFromParcel(in));
        setAdminName(ParcelUtils.readFromParcel(in));
        setForbidUid(ParcelUtils.readFromParcel(in));
        setForbidName(ParcelUtils.readFromParcel(in));
        setVid(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in));
        setRole(ParcelUtils.readIntFromParcel(in));
        readCommonDataFromParcel(in);
    }

    public static final Parcelable.Creator<AdminForbidMsgContent> CREATOR = new Parcelable.Creator() {

        public AdminForbidMsgContent createFromParcel(Parcel source) {
            return new AdminForbidMsgContent(source);
        }

        @Override
        public AdminForbidMsgContent[] newArray(int size) {
            return new AdminForbidMsgContent[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            // Puts the same keys the byte[] constructor reads, so a message encoded here decodes
            // to the same fields.
            jsonObj.put("adminuid", getAdminUid());
            jsonObj.put("adminnickname", getAdminName());
            jsonObj.put("commonuid", getForbidUid());
            jsonObj.put("commonnickname", getForbidName());
            jsonObj.put("videoid", getVid());
            jsonObj.put("optype", getType());
            jsonObj.put("isanchor", getRole());
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding were unavailable.
        return null;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getAdminUid() {
        return adminUid;
    }

    public String getForbidName() {
        return forbidName;
    }

    public String getForbidUid() {
        return forbidUid;
    }

    public int getRole() {
        return role;
    }

    public int getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAdminUid(String adminUid) {
        this.adminUid = adminUid;
    }

    public void setForbidName(String forbidName) {
        this.forbidName = forbidName;
    }

    public void setForbidUid(String forbidUid) {
        this.forbidUid = forbidUid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getAdminUid());
        ParcelUtils.writeToParcel(dest, getAdminName());
        ParcelUtils.writeToParcel(dest, getForbidUid());
        ParcelUtils.writeToParcel(dest, getForbidName());
        ParcelUtils.writeToParcel(dest, getVid());
        // Ints are written through the int overload, matching readIntFromParcel in the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getRole());
        writeCommonDataToParcel(dest);
    }

    /**
     * 1.0 for every type, in both probabilityOfSend and probabilityOfShow.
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
