/*
 * IM message payload tagged "app:thirtydaysRechargeContent" carrying two integers, status and
 * expire, with the base class's common data. JSON conversion goes through the byte[] constructor
 * and encode. Parcel conversion goes through the Parcel constructor and writeToParcel, which call
 * Parcel.readInt and writeInt directly, so they must keep status before expire before common data.
 * Send and show probabilities are always 1.0.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 30日内充值尾接口
 */
@MessageTag(value = "app:thirtydaysRechargeContent", flag = 3)
public class TelneVelMsgContent extends BaseContent {
    public static final Parcelable.Creator<TelneVelMsgContent> CREATOR = new Parcelable.Creator<TelneVelMsgContent>() {

        @Override
        public TelneVelMsgContent createFromParcel(Parcel source) {
            return new TelneVelMsgContent(source);
        }

        @Override
        public TelneVelMsgContent[] newArray(int size) {
            return new TelneVelMsgContent[size];
        }
    };

    private int status;
    private int expire;

    public TelneVelMsgContent(){}

    /**
     * Uses Parcel.readInt directly, so writeToParcel must use writeInt in the same order. The two
     * methods together define one layout.
     */
    public TelneVelMsgContent(Parcel parcel) {
        status = parcel.readInt();
        expire = parcel.readInt();
        readCommonDataFromParcel(parcel);
    }



    /**
     * A missing "status" or "expire" reads as 0 through optInt. An unparsable body is swallowed
     * and both stay 0, so callers cannot tell an absent value from a zero.
     */
    public TelneVelMsgContent(byte[] data) {
        String contentStr = null;
        try {
            contentStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject obj = new JSONObject(contentStr);
            status = obj.optInt("status");
            expire = obj.optInt("expire");
            readCommonDataFromJson(obj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public double probabilityOfSend(int roomType) {
        return 1.0;
    }


    @Override
    public double probabilityOfShow(int roomType) {
        return 1.0;
    }

    /**
     * Both ints are written even when they are 0, so the decoder always finds explicit values.
     */
    @Override
    public byte[] encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", status);
            obj.put("expire", expire);
            writeCommonDataToJson(obj);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return obj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    public int getExpire() {
        return expire;
    }

    public int getStatus() {
        return status;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(expire);
        writeCommonDataToParcel(dest);
    }
}
