/*
 * Defines a message type tagged "live:teambattlerecall" that carries a user id string and an int
 * pool number. encode serialises both under the keys "mUid" and "mPoolNum", together with the base
 * class's common data, as UTF-8 JSON. The byte[] and String constructors read those keys back. The
 * Parcel path writes mPoolNum first, then mUid, then the common data, and the Parcel constructor
 * behind CREATOR reads them in that same order. A zero or negative priority status allows both
 * showing and sending; a positive one blocks both.
 */
package com.app.letter.message.rong.notification;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@MessageTag(value = "live:teambattlerecall", flag = 3)
public class BrabeZaUpLiveInviteMessage extends BaseContent {
    private String mUid;
    /**
     * The default of 1 lasts only for the no-arg constructor. The JSON constructors overwrite it
     * with optInt, which gives 0 when "mPoolNum" is absent, and the Parcel constructor overwrites
     * it with the parcelled value.
     */
    private int mPoolNum = 1;


    public BrabeZaUpLiveInviteMessage() {
        super();
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mUid",mUid);
            jsonObj.put("mPoolNum",mPoolNum);
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // Encoded as UTF-8, the same charset the byte[] constructor decodes with.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public BrabeZaUpLiveInviteMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setmPoolNum(jsonObject.optInt("mPoolNum"));
            setmUid(jsonObject.optString("mUid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数。
     * @param in 初始化传入的 Parcel。
     */
    public BrabeZaUpLiveInviteMessage(Parcel in) {

        // The int is read before the string, the reverse of the JSON put order, because
        // writeToParcel writes mPoolNum first. The two methods must stay in step.
        setmPoolNum(ParcelUtils.readIntFromParcel(in));
        setmUid(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);

    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public int getmPoolNum() {
        return mPoolNum;
    }

    public void setmPoolNum(int mPoolNum) {
        this.mPoolNum = mPoolNum;
    }

    /**
     * 初始化。
     * @param in JSON 字符串。
     */
    public BrabeZaUpLiveInviteMessage(String in) {
        try {
            JSONObject jsonObj = new JSONObject(in);
            mPoolNum = jsonObj.optInt("mPoolNum");
            mUid = jsonObj.optString("mUid");
        } catch (JSONException e) {
            e.getMessage();
        }

    }


    public static final Parcelable.Creator<BrabeZaUpLiveInviteMessage> CREATOR = new Parcelable.Creator<BrabeZaUpLiveInviteMessage>() {

        @Override
        public BrabeZaUpLiveInviteMessage createFromParcel(Parcel source) {
            return new BrabeZaUpLiveInviteMessage(source);
        }

        @Override
        public BrabeZaUpLiveInviteMessage[] newArray(int size) {
            return new BrabeZaUpLiveInviteMessage[size];
        }

    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     * @param dest 对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, mPoolNum);
        ParcelUtils.writeToParcel(dest, mUid);
        writeCommonDataToParcel(dest);
    }

    @Override
    public double probabilityOfShow(int prioriryStatus) {
        // A positive status returns 0 and anything else returns 1, so status 3 gives 0 and status
        // 0 gives 1.
        if (prioriryStatus > 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public double probabilityOfSend(int prioriryStatus) {
        // Sending uses the same threshold as showing.
        if (prioriryStatus > 0) {
            return 0;
        }
        return 1;
    }
}
