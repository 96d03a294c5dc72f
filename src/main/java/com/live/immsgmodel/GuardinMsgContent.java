/*
 * Carries guard message content for the RongCloud IM library under the tag app:newguardmsgcontent.
 * It holds five string fields and four numeric ones, plus the common data handled by the base
 * class. Content moves two ways. encode turns the fields into a UTF-8 JSON object, and the byte[]
 * constructor reads that object back. writeToParcel and the Parcel constructor copy the same
 * fields through ParcelUtils for Android parceling. Each path handles the class's own fields first
 * and the common data last, and each reader must keep the order its writer uses. The nine-argument
 * constructor sets the fields directly and makes no common-data call.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:newguardmsgcontent", flag = 3)
public class GuardinMsgContent extends BaseContent {

    private String hostid;

    private String name;
    private String uid;
    private String avatar;
    private String sex;

    private int guardMinPrice;
    private long guardDuration;
    private int anchorDiamond;
    private int lastContribute;

    /**
     * Both probabilities are fixed at 1 for any slipChatCount, unlike the count-based rule in
     * JoinChatroomMsgContent.
     */
    @Override
    public double probabilityOfSend(int slipChatCount) {
        return 1;
    }

    @Override
    public double probabilityOfShow(int slipChatCount) {
        return 1;
    }

    @Override
    public byte[] encode() {
        // Key names match those the byte[] constructor reads back; guardDuration is stored as a
        // long and the other numbers as ints.
        JSONObject json = new JSONObject();
        try {
            json.put("hostid", hostid);
            json.put("name", name);
            json.put("uid", uid);
            json.put("avatar", avatar);
            json.put("sex", sex);
            json.put("guardMinPrice", guardMinPrice);
            json.put("guardDuration", guardDuration);
            json.put("anchorDiamond", anchorDiamond);
            json.put("lastContribute", lastContribute);

            // Common data is added to the same object after the class's own fields, and the byte[]
            // constructor reads it after them too.
            writeCommonDataToJson(json);

        } catch (JSONException e) {
            // The JSONException is only swallowed here, so the bytes still produced contain just
            // the keys put before the failure.
            e.getMessage();
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported unsupported, in which case the caller gets null
        // instead of bytes.
        return null;
    }

    public String getHostid() {
        return hostid;

    }

    public void setHostid(String hostid) {
        this.hostid = hostid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getGuardMinPrice() {
        return guardMinPrice;
    }

    public void setGuardMinPrice(int guardMinPrice) {
        this.guardMinPrice = guardMinPrice;
    }

    public long getGuardDuration() {
        return guardDuration;
    }

    public void setGuardDuration(long guardDuration) {
        this.guardDuration = guardDuration;
    }

    public int getAnchorDiamond() {
        return anchorDiamond;
    }

    public void setAnchorDiamond(int anchorDiamond) {
        this.anchorDiamond = anchorDiamond;
    }

    public int getLastContribute() {
        return lastContribute;
    }

    public void setLastContribute(int lastContribute) {
        this.lastContribute = lastContribute;
    }

    public GuardinMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // getString, getInt and getLong throw when a key is missing or not convertible. The
            // catch below then ends parsing, so that field, every field after it and the common
            // data keep their defaults (null or 0).
            JSONObject json = new JSONObject(jsonStr);
            setHostid(json.getString("hostid"));
            setName(json.getString("name"));
            setUid(json.getString("uid"));
            setAvatar(json.getString("avatar"));
            setSex(json.getString("sex"));
            setGuardMinPrice(json.getInt("guardMinPrice"));
            setGuardDuration(json.getLong("guardDuration"));
            setAnchorDiamond(json.getInt("anchorDiamond"));
            setLastContribute(json.getInt("lastContribute"));

            readCommonDataFromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creator required by Parcelable: createFromParcel hands the parcel to the Parcel constructor,
     * and newArray makes a typed array of the given size.
     */
    public static final Parcelable.Creator<GuardinMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new GuardinMsgContent(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new GuardinMsgContent[size];
        }
    };

    public GuardinMsgContent(Parcel parcel) {

        // Reads must mirror writeToParcel exactly: five strings, then int, long, int, int, then
        // the common data. Reordering either side shifts every later value.
        setHostid(ParcelUtils.readFromParcel(parcel));
        setName(ParcelUtils.readFromParcel(parcel));
        setUid(ParcelUtils.readFromParcel(parcel));
        setAvatar(ParcelUtils.readFromParcel(parcel));
        setSex(ParcelUtils.readFromParcel(parcel));
        setGuardMinPrice(ParcelUtils.readIntFromParcel(parcel));
        setGuardDuration(ParcelUtils.readLongFromParcel(parcel));
        setAnchorDiamond(ParcelUtils.readIntFromParcel(parcel));
        setLastContribute(ParcelUtils.readIntFromParcel(parcel));

        readCommonDataFromParcel(parcel);
    }

    /**
     * @param avatar         头像地址
     * @param sex            性别
     * @param guardMinPrice  守护最低价格
     * @param guardDuration  守护时长
     * @param anchorDiamond  主播钻石数量
     * @param lastContribute 上一任守护贡献值
     */
    public GuardinMsgContent(String hostid,
                             String name,
                             String uid,
                             String avatar,
                             String sex,
                             int guardMinPrice,
                             long guardDuration,
                             int anchorDiamond,
                             int lastContribute) {
        setHostid(hostid);
        setName(name);
        setUid(uid);
        setAvatar(avatar);
        setSex(sex);
        setGuardMinPrice(guardMinPrice);
        setGuardDuration(guardDuration);
        setAnchorDiamond(anchorDiamond);
        setLastContribute(lastContribute);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, hostid);
        ParcelUtils.writeToParcel(parcel, name);
        ParcelUtils.writeToParcel(parcel, uid);
        ParcelUtils.writeToParcel(parcel, avatar);
        ParcelUtils.writeToParcel(parcel, sex);
        // Primitives are boxed so that the Integer and Long overloads of ParcelUtils are used,
        // matching readIntFromParcel and readLongFromParcel on the read side.
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(guardMinPrice));
        ParcelUtils.writeToParcel(parcel, Long.valueOf(guardDuration));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(anchorDiamond));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(lastContribute));

        writeCommonDataToParcel(parcel);
    }

}
