/*
 * Chat message content that carries a host-tag message together with a user's logo, name, uid, vid
 * and verify type. It is registered with the IM library through `MessageTag`. It has two
 * serialized forms. The first is UTF-8 JSON bytes, written by `encode` and read by the byte-array
 * constructor. The second is a `Parcel`, written by `writeToParcel` and read by the `Parcel`
 * constructor. Each form writes its own fields first and then the `BaseContent` common data.
 * `isShowButton` is part of neither form, so it exists only on the local instance.
 */
package com.app.user.hostTag;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:chathosttagmsgcontent")
public class InteractHostTagContent extends BaseContent {
    /**
     * Lets Android rebuild instances from a `Parcel` through the `Parcel` constructor.
     */
    public static final Parcelable.Creator<InteractHostTagContent> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new InteractHostTagContent(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new InteractHostTagContent[size];
        }
    };
    /**
     * Not encoded or parcelled, so decoded instances start with false.
     */
    public boolean isShowButton;
    public String logo;
    public String name;
    public String tagmsg;
    public String uid;
    public int verify_type;
    public String vid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public double probabilityOfSend(int type) {
        // Returns 1.0 whatever the type argument.
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int type) {
        return 1.0d;
    }

    public InteractHostTagContent(String tagmsg, String logo, String name, String uid, String vid, int verify_type) {
        this.tagmsg = tagmsg;
        this.logo = logo;
        this.name = name;
        this.uid = uid;
        this.vid = vid;
        this.verify_type = verify_type;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        // A `JSONException` is swallowed, and whatever was put before the failure is still
        // encoded.
        try {
            object.put("tagmsg", this.tagmsg);
            object.put("logo", this.logo);
            object.put("name", this.name);
            object.put("uid", this.uid);
            object.put("vid", this.vid);
            object.put("verify_type", this.verify_type);
            // Common `BaseContent` fields go into the same JSON object after this message's own
            // keys.
            writeCommonDataToJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the null return is reached
            // only if that encoding is unavailable.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean getIsShowButton() {
        return this.isShowButton;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String getTagmsg() {
        return this.tagmsg;
    }

    public String getUid() {
        return this.uid;
    }

    public int getVerify_type() {
        return this.verify_type;
    }

    public String getVid() {
        return this.vid;
    }

    public void setIsShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagmsg(String tagmsg) {
        this.tagmsg = tagmsg;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerify_type(int verify_type) {
        this.verify_type = verify_type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the `Parcel` constructor: tagmsg, logo, name,
        // uid, vid, verify_type, then common data.
        ParcelUtils.writeToParcel(dest, this.tagmsg);
        ParcelUtils.writeToParcel(dest, this.logo);
        ParcelUtils.writeToParcel(dest, this.name);
        ParcelUtils.writeToParcel(dest, this.uid);
        ParcelUtils.writeToParcel(dest, this.vid);
        // Written as a boxed Integer and read back with `readIntFromParcel`.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.verify_type));
        writeCommonDataToParcel(dest);
    }

    public InteractHostTagContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            // Missing keys give "" for the strings and 0 for `verify_type`, rather than null.
            this.tagmsg = object.optString("tagmsg", "");
            this.logo = object.optString("logo", "");
            this.name = object.optString("name", "");
            this.uid = object.optString("uid", "");
            this.vid = object.optString("vid", "");
            this.verify_type = object.optInt("verify_type", 0);
            readCommonDataFromJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public InteractHostTagContent(Parcel source) {
        // Reads follow exactly the order used by `writeToParcel`.
        this.tagmsg = ParcelUtils.readFromParcel(source);
        this.logo = ParcelUtils.readFromParcel(source);
        this.name = ParcelUtils.readFromParcel(source);
        this.uid = ParcelUtils.readFromParcel(source);
        this.vid = ParcelUtils.readFromParcel(source);
        this.verify_type = ParcelUtils.readIntFromParcel(source);
        readCommonDataFromParcel(source);
    }
}
