/*
 * Carries an "app:livepkretryrejectmsg" message for the Rong IM library in two forms that must
 * stay in step. One is JSON bytes, written by encode and read back by the byte[] constructor. The
 * other is a Parcel, written by writeToParcel and read by the Parcel constructor. Each form stores
 * the same nine fields and then the base class's common data, written last and read last, so
 * adding a field means changing all four methods in matching order.
 */
package com.app.game.pk.rendabex.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:livepkretryrejectmsg")
public class RendaBexPlayAgainFaildContent extends BaseContent {
    /**
     * Android uses this creator to rebuild the object from a Parcel, delegating to the Parcel
     * constructor, and to allocate typed arrays.
     */
    public static final Parcelable.Creator<RendaBexPlayAgainFaildContent> CREATOR = new Parcelable.Creator() {
        public RendaBexPlayAgainFaildContent createFromParcel(Parcel parcel) {
            return new RendaBexPlayAgainFaildContent(parcel);
        }

        public RendaBexPlayAgainFaildContent[] newArray(int size) {
            return new RendaBexPlayAgainFaildContent[size];
        }
    };

    private int diamonds;

    private String headurl;

    private int is_verified;

    private int level;

    private String nickname;

    private int sex;

    private String uid;

    private String vid;

    private int watchnum;

    public RendaBexPlayAgainFaildContent() {
    }

    /**
     * Puts the fields into a JSON object, appends the base class's common data and returns the
     * UTF-8 bytes. JSONObject.put removes a key whose value is null, so a null nickname is left
     * out and the byte[] constructor reads it back as "".
     */
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", this.vid);
            jsonObject.put("uid", this.uid);
            jsonObject.put("nickname", this.nickname);
            jsonObject.put("headurl", this.headurl);
            jsonObject.put("level", this.level);
            jsonObject.put("sex", this.sex);
            jsonObject.put("diamonds", this.diamonds);
            jsonObject.put("watchnum", this.watchnum);
            jsonObject.put("is_verified", this.is_verified);
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
        // Returns null only if the platform reports UTF-8 as unsupported.
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getDiamonds() {
        return this.diamonds;
    }

    public String getHeadurl() {
        return this.headurl;
    }

    public int getIs_verified() {
        return this.is_verified;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getSex() {
        return this.sex;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVid() {
        return this.vid;
    }

    public int getWatchnum() {
        return this.watchnum;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWatchnum(int watchnum) {
        this.watchnum = watchnum;
    }

    public String toString() {
        return "RendaBexInviteContent".length() == 0 ? null : "RendaBexPlayAgainFaildContent{vid='" + this.vid + '\'' + ", uid='" + this.uid + '\'' + ", nickname='" + this.nickname + '\'' + ", headurl='" + this.headurl + '\'' + ", level=" + this.level + ", sex=" + this.sex + ", diamonds=" + this.diamonds + ", watchnum=" + this.watchnum + '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then five ints, then the
     * common data. Reordering either side shifts every later value.
     */
    public RendaBexPlayAgainFaildContent(Parcel parcel) {
        this.vid = ParcelUtils.readFromParcel(parcel);
        this.uid = ParcelUtils.readFromParcel(parcel);
        this.nickname = ParcelUtils.readFromParcel(parcel);
        this.headurl = ParcelUtils.readFromParcel(parcel);
        this.level = ParcelUtils.readIntFromParcel(parcel);
        this.sex = ParcelUtils.readIntFromParcel(parcel);
        this.diamonds = ParcelUtils.readIntFromParcel(parcel);
        this.watchnum = ParcelUtils.readIntFromParcel(parcel);
        this.is_verified = ParcelUtils.readIntFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    /**
     * Mirrors encode by decoding the bytes as UTF-8 and reading the same keys with optString and
     * optInt, so a missing key gives "" or 0. A JSONException from a malformed string is
     * swallowed, which leaves strings null, numbers 0 and the base class's common data unread.
     */
    public RendaBexPlayAgainFaildContent(byte[] bytes) {
        String json = null;
        try {
            json = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.vid = jsonObject.optString("vid");
            this.uid = jsonObject.optString("uid");
            this.nickname = jsonObject.optString("nickname");
            this.headurl = jsonObject.optString("headurl");
            this.level = jsonObject.optInt("level");
            this.sex = jsonObject.optInt("sex");
            this.diamonds = jsonObject.optInt("diamonds");
            this.watchnum = jsonObject.optInt("watchnum");
            this.is_verified = jsonObject.optInt("is_verified");
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Returns 1.0 whatever the argument, as probabilityOfSend does below.
     */
    public double probabilityOfShow(int i) {
        return 1.0D;
    }

    public double probabilityOfSend(int i) {
        return 1.0D;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, this.vid);
        ParcelUtils.writeToParcel(parcel, this.uid);
        ParcelUtils.writeToParcel(parcel, this.nickname);
        ParcelUtils.writeToParcel(parcel, this.headurl);
        // The ints are boxed with Integer.valueOf so they go through the Integer overload of
        // ParcelUtils.writeToParcel, paired with readIntFromParcel on the read side.
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.level));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.sex));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.diamonds));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.watchnum));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.is_verified));
        writeCommonDataToParcel(parcel);
    }
}
