/*
 * Holds a speaking-ban notice as a chat message: the target user's logo, name, uid and a vid, the
 * forbid flag, role, checkedByServer and isRemoveRoom flags, the acting admin's name and uid, and
 * an artifact name. It round-trips through UTF-8 JSON (encode and the byte-array constructor) and
 * through a Parcel (writeToParcel and the Parcel constructor via CREATOR). The base class's common
 * data always comes after this class's fields. Keys and field order must stay the same on both
 * sides of each pair. Both probability methods return 1.0 for any count.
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

@MessageTag(value = "app:forbidspeakmsgcontent", flag = 3)
public class ForbidSpeakMsgContent extends BaseContent {
    /**
     * The string fields default to empty strings and checkedByServer and isRemoveRoom default to
     * 0. That is the value each field keeps when the nine-argument constructor does not set it.
     */
    private String adminName = "";
    private String adminUid = "";
    private String artifactName = "";
    private int checkedByServer = 0;
    private int forbid;
    private int isRemoveRoom = 0;
    private String sLogo = "";
    private String sName = "";
    private String sUid = "";
    private int role;
    private String vid = "";

    /**
     * Reads strings and ints in the exact sequence writeToParcel uses: logo, name, uid, vid,
     * forbid, checkedByServer, role, adminName, adminUid, isRemoveRoom, artifactName, then common
     * data. Any mismatch shifts the values that follow.
     */
    public ForbidSpeakMsgContent(Parcel read) {
        setLogo(ParcelUtils.readFromParcel(read));
        setName(ParcelUtils.readFromParcel(read));
        setUid(ParcelUtils.readFromParcel(read));
        setVid(ParcelUtils.readFromParcel(read));
        setForbid(ParcelUtils.readIntFromParcel(read));
        setCheckedByServer(ParcelUtils.readIntFromParcel(read));
        setRole(ParcelUtils.readIntFromParcel(read));
        setAdminName(ParcelUtils.readFromParcel(read));
        setAdminUid(ParcelUtils.readFromParcel(read));
        setIsRemoveRoom(ParcelUtils.readIntFromParcel(read));
        setArtifactName(ParcelUtils.readFromParcel(read));
        readCommonDataFromParcel(read);
    }

    /**
     * Writes every field under its own JSON key, then the base class's common entries, and returns
     * the UTF-8 bytes. The byte-array constructor reads back the same set of keys.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("logo", this.sLogo);
            object.put("name", this.sName);
            object.put("uid", this.sUid);
            object.put("vid", this.vid);
            object.put("forbid", this.forbid);
            object.put("checkedByServer", this.checkedByServer);
            object.put("role", this.role);
            object.put("adminName", this.adminName);
            object.put("adminUid", this.adminUid);
            object.put("isRemoveRoom", this.isRemoveRoom);
            // This key is the one snake_case name among the keys. The byte-array constructor must
            // read it under the same spelling, or the artifact name comes back empty.
            object.put("artifact_name", this.artifactName);
            writeCommonDataToJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAdminName() {
        return this.adminName;
    }

    public String getAdminUid() {
        return this.adminUid;
    }

    public String getArtifactName() {
        return this.artifactName;
    }

    public int getCheckedByServer() {
        return this.checkedByServer;
    }

    public int getForbid() {
        return this.forbid;
    }

    public int getIsRemoveRoom() {
        return this.isRemoveRoom;
    }

    public String getLogo() {
        return this.sLogo;
    }

    public String getName() {
        return this.sName;
    }

    public int getRole() {
        return this.role;
    }

    public String getUid() {
        return this.sUid;
    }

    public String getVid() {
        return this.vid;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAdminUid(String adminUid) {
        this.adminUid = adminUid;
    }

    public void setArtifactName(String artifactName) {
        this.artifactName = artifactName;
    }

    public void setCheckedByServer(int checkedByServer) {
        this.checkedByServer = checkedByServer;
    }

    public void setForbid(int forbid) {
        this.forbid = forbid;
    }

    public void setIsRemoveRoom(int isRemoveRoom) {
        this.isRemoveRoom = isRemoveRoom;
    }

    public void setLogo(String sLogo) {
        this.sLogo = sLogo;
    }

    public void setName(String sName) {
        this.sName = sName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(String sUid) {
        this.sUid = sUid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Ints are boxed so they pass through the same ParcelUtils helper as the strings. The write
     * order here is the contract the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, this.sLogo);
        ParcelUtils.writeToParcel(parcel, this.sName);
        ParcelUtils.writeToParcel(parcel, this.sUid);
        ParcelUtils.writeToParcel(parcel, this.vid);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.forbid));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.checkedByServer));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.role));
        ParcelUtils.writeToParcel(parcel, this.adminName);
        ParcelUtils.writeToParcel(parcel, this.adminUid);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.isRemoveRoom));
        ParcelUtils.writeToParcel(parcel, this.artifactName);
        writeCommonDataToParcel(parcel);
    }

    /**
     * Takes adminUid before adminName, the reverse of their order on the wire, so callers passing
     * the two positionally must follow this signature. checkedByServer stays 0 and artifactName
     * stays empty here.
     */
    public ForbidSpeakMsgContent(String sName, String sLogo, String sUid, String vid, int forbid, int role, String adminUid, String adminName, int isRemoveRoom) {
        this.sName = sName;
        this.sLogo = sLogo;
        this.sUid = sUid;
        this.vid = vid;
        this.forbid = forbid;
        this.role = role;
        this.adminName = adminName;
        this.adminUid = adminUid;
        this.isRemoveRoom = isRemoveRoom;
    }

    /**
     * Decodes bytes made by encode. optString turns missing text keys into empty strings, and
     * optInt turns missing number keys into 0, so a partial payload still fills every field.
     */
    public ForbidSpeakMsgContent(byte[] protoStr) {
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
            setVid(object.optString("vid"));
            setForbid(object.optInt("forbid"));
            setCheckedByServer(object.optInt("checkedByServer"));
            setRole(object.optInt("role"));
            setAdminName(object.optString("adminName"));
            setAdminUid(object.optString("adminUid"));
            setIsRemoveRoom(object.optInt("isRemoveRoom"));
            setArtifactName(object.optString("artifact_name"));
            readCommonDataFromJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Lets the Android Parcel machinery rebuild instances through the Parcel constructor and
     * allocate typed arrays of this class.
     */
    public static final Parcelable.Creator<ForbidSpeakMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ForbidSpeakMsgContent(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ForbidSpeakMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always 1.0, whatever the count.
     */
    @Override
    public double probabilityOfSend(int count) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int count) {
        return 1.0d;
    }
}
