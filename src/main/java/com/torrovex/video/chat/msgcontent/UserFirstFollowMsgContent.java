/*
 * Carries a first-follow notice holding a name, a url and a uid. The byte-array constructor and
 * encode map these to the JSON keys uname, face and sid in a UTF-8 payload. writeToParcel and the
 * Parcel constructor copy them in a fixed order, and each path also handles BaseContent's common
 * data. Both probability methods return 0.0 for every count.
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

@MessageTag(value = "app:userfirstfollowmsg", flag = 3)
public class UserFirstFollowMsgContent extends BaseContent {

    private String name;
    private String uid;

    public UserFirstFollowMsgContent() {
    }

    /**
     * An ordinary field despite sitting after the constructor; it carries the face key.
     */
    private String url;

    public static final Parcelable.Creator<UserFirstFollowMsgContent> CREATOR = new Parcelable.Creator() {
        public UserFirstFollowMsgContent createFromParcel(Parcel p) {
            return new UserFirstFollowMsgContent(p);
        }

        public UserFirstFollowMsgContent[] newArray(int size) {
            return new UserFirstFollowMsgContent[size];
        }
    };

    /**
     * JSON keys differ from the field names: uname goes to name, face to url and sid to uid.
     * Absent keys become empty strings through optString, and a malformed payload is swallowed
     * with common data left unread.
     */
    public UserFirstFollowMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            jsonStr = null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            name = json.optString("uname");
            url = json.optString("face");
            uid = json.optString("sid");

            readCommonDataFromJson(json);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            json.put("uname", name);
            json.put("face", url);
            json.put("sid", uid);
            writeCommonDataToJson(json);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0.0 for any count, as probabilityOfSend does too.
     */
    @Override
    public double probabilityOfShow(int i) {
        return 0.0;

    }

    @Override
    public double probabilityOfSend(int i) {
        return 0.0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Write order is name, url, uid, then common data. The Parcel constructor reads in the
        // same order, and changing one side alone misaligns the rest.
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, uid);
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UserFirstFollowMsgContent(Parcel p) {
        name = ParcelUtils.readFromParcel(p);
        url = ParcelUtils.readFromParcel(p);
        uid = ParcelUtils.readFromParcel(p);
        readCommonDataFromParcel(p);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    @Override
    public String toString() {
        return "UserFirstFollowMsgContent{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
