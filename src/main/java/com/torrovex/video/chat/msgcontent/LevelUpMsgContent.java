/*
 * Announces that a user reached a new level, carrying nickname, uid, level number, a level-right
 * string and an avatar. Unlike the other contents here, its send and show probabilities drop to 0
 * once size is positive. encode and the byte-array constructor convert it to and from UTF-8 JSON.
 * writeToParcel and the Parcel constructor, via CREATOR, move it through a Parcel. Each of its
 * three constructors with arguments assigns fields through the setters and reads or writes the
 * shared BaseContent data after the own fields.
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

@MessageTag(value = "app:levelupmsgcontent", flag = 3)
public class LevelUpMsgContent extends BaseContent {

    /**
     * Returns 1.0 only when size is 0 or negative. For example, size 0 gives 1.0 and size 3 gives
     * 0.
     */
    @Override
    public double probabilityOfSend(int size) {
        if (size > 0) {
            return 0;
        } else {
            return 1.0d;
        }
    }

    /**
     * Uses the same rule as probabilityOfSend: a size of 1 or more yields 0, anything else 1.0.
     */
    @Override
    public double probabilityOfShow(int size) {
        if (size > 0) {
            return 0;
        } else {
            return 1.0d;
        }
    }

    private String nickName;
    private String uid;
    private int level;
    private String levelRight;
    private String avatar;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelRight() {
        return levelRight;
    }

    public void setLevelRight(String levelRight) {
        this.levelRight = levelRight;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    /**
     * Routes every argument through its setter; the byte-array and Parcel constructors do the
     * same, so the setters are the only place fields are assigned.
     */
    public LevelUpMsgContent(String nickName, String uid, int level, String levelRight, String avatar) {
        this.setNickName(nickName);
        this.setUid(uid);
        this.setLevel(level);
        this.setLevelRight(levelRight);
        this.setAvatar(avatar);
    }


    /**
     * Puts the five fields under keys equal to their names, then the common data, and returns the
     * UTF-8 bytes. A JSONException is swallowed, and null is returned only on an unsupported
     * encoding.
     */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("nickName", nickName);
            json.put("uid", uid);
            json.put("level", level);
            json.put("levelRight", levelRight);
            json.put("avatar", avatar);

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * nickName and uid are read with getString, which throws when the key is missing; the catch
     * then leaves that field and every later one, common data included, unset. For example, a
     * payload without uid keeps the nickname but has uid null, level 0, and levelRight and avatar
     * null.
     */
    public LevelUpMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.setNickName(jsonObj.getString("nickName"));
            this.setUid(jsonObj.getString("uid"));
            this.setLevel(jsonObj.optInt("level"));
            this.setLevelRight(jsonObj.optString("levelRight"));
            this.setAvatar(jsonObj.optString("avatar"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0, declaring that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's hook for recreating instances; createFromParcel calls the Parcel constructor.
     */
    public static final Parcelable.Creator<LevelUpMsgContent> CREATOR = new Parcelable.Creator<LevelUpMsgContent>() {
        @Override
        public LevelUpMsgContent createFromParcel(Parcel source) {
            return new LevelUpMsgContent(source);
        }

        @Override
        public LevelUpMsgContent[] newArray(int size) {
            return new LevelUpMsgContent[size];
        }
    };

    /**
     * Reads string, string, int, string, string, then the common data. This must mirror
     * writeToParcel exactly, or a string slot would be read as the int level.
     */
    public LevelUpMsgContent(Parcel source) {
        this.setNickName(ParcelUtils.readFromParcel(source));
        this.setUid(ParcelUtils.readFromParcel(source));
        this.setLevel(ParcelUtils.readIntFromParcel(source));
        this.setLevelRight(ParcelUtils.readFromParcel(source));
        this.setAvatar(ParcelUtils.readFromParcel(source));
        readCommonDataFromParcel(source);
    }

    /**
     * Writes through the getters in the order nickname, uid, level, levelRight, avatar, then the
     * common data, which is the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getNickName());
        ParcelUtils.writeToParcel(dest, this.getUid());
        ParcelUtils.writeToParcel(dest, this.getLevel());
        ParcelUtils.writeToParcel(dest, this.getLevelRight());
        ParcelUtils.writeToParcel(dest, this.getAvatar());
        writeCommonDataToParcel(dest);
    }
}
