/*
 * Carries a fan-ranking update: a user's uid, name, avatar, new rank and a gap value. It travels
 * as UTF-8 JSON through the byte-array constructor and encode, or through an Android Parcel via
 * writeToParcel and CREATOR. On every path BaseContent's common data is written and read after the
 * five fields. The fields are public and also have setters, and both decoding constructors go
 * through the setters. The probability methods return 1.0 only for a count of zero or below.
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

@MessageTag(value = "app:topfansrankmsgcontentv2", flag = 3)
public class TopFansRankMsgContent extends BaseContent {

    public String uid;//用户uid
    public String uname;//用户名称
    public String avatar;//用户头像
    public int fansRank;//用户新的名次
    public int gap;//前一个gap 正数

    public static final Parcelable.Creator<TopFansRankMsgContent> CREATOR = new Parcelable.Creator() {
        public TopFansRankMsgContent createFromParcel(Parcel p) {
            return new TopFansRankMsgContent(p);
        }

        public TopFansRankMsgContent[] newArray(int size) {
            return new TopFansRankMsgContent[size];
        }
    };

    /**
     * Uses getString and getInt, which throw on a missing or mistyped key, and the first failure
     * stops parsing. For example, a payload without gap still sets uid, uname, avatar and
     * fansRank, but gap stays 0 and readCommonDataFromJson is skipped.
     */
    public TopFansRankMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setUid(jsonObj.getString("uid"));
            setUname(jsonObj.getString("uname"));
            setAvatar(jsonObj.getString("avatar"));
            setFansRank(jsonObj.getInt("fansRank"));
            setGap(jsonObj.getInt("gap"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Leaves every field null or 0; they can be filled afterwards through the public fields or the
     * setters.
     */
    public TopFansRankMsgContent() {}

    public TopFansRankMsgContent(String uid, String uname, String avatar, int fansRank,int gap) {
        this.uid = uid;
        this.uname = uname;
        this.avatar = avatar;
        this.fansRank = fansRank;
        this.gap = gap;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uid", uid);
            jsonObj.put("uname", uname);
            jsonObj.put("avatar", avatar);
            jsonObj.put("fansRank", fansRank);
            jsonObj.put("gap", gap);
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 1.0 only when count is 0 or negative; any positive count, such as 1, gives 0.0.
     * probabilityOfShow applies the same rule.
     */
    @Override
    public double probabilityOfSend(int count) {
        if (count > 0) {
            return 0.0;
        }
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int count) {
        if (count > 0) {
            return 0.0;
        }
        return 1.0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is uid, uname, avatar, fansRank, gap, then common data. The Parcel
        // constructor must mirror this order.
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, uname);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, fansRank);
        ParcelUtils.writeToParcel(dest, gap);
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills the fields through the setters, so any logic added to a setter also runs for
     * unparceled copies. The read order matches writeToParcel.
     */
    public TopFansRankMsgContent(Parcel p){
        setUid(ParcelUtils.readFromParcel(p));
        setUname(ParcelUtils.readFromParcel(p));
        setAvatar(ParcelUtils.readFromParcel(p));
        setFansRank(ParcelUtils.readIntFromParcel(p));
        setGap(ParcelUtils.readIntFromParcel(p));
        readCommonDataFromParcel(p);
    }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUname() {
            return uname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setFansRank(int fansRank) {
            this.fansRank = fansRank;
        }

        public int getFansRank() {
            return fansRank;
        }

        public void setGap(int gap) {
            this.gap = gap;
        }

        public int getGap() {
            return gap;
        }

}
