/*
 * Carries a prize record as an IM payload tagged "app:chargeprizemsgcontent": a total value, a
 * count and a gift's id, name and URL, plus the base class's common data. An instance can be built
 * directly from the five values, decoded from UTF-8 JSON bytes or restored from a Parcel. encode
 * and writeToParcel are the matching outputs for the last two. Send and show probabilities drop to
 * 0.0 whenever roomType is positive.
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
 * Description:充值抽奖自定义消息内容
 */
@MessageTag(value = "app:chargeprizemsgcontent", flag = 3)
public class ChargePrizeMsgContent extends BaseContent {
    private int totalValue;
    private int count;
    private String giftId;
    private String giftName;
    private String giftUrl;

    public static final Parcelable.Creator<ChargePrizeMsgContent> CREATOR = new Parcelable.Creator<ChargePrizeMsgContent>() {

        @Override
        public ChargePrizeMsgContent createFromParcel(Parcel source) {
            return new ChargePrizeMsgContent(source);
        }

        @Override
        public ChargePrizeMsgContent[] newArray(int size) {
            return new ChargePrizeMsgContent[size];
        }
    };

    public ChargePrizeMsgContent() {}

    /**
     * Sets only the five own fields and leaves common data to the base class.
     */
    public ChargePrizeMsgContent(int totalValue, int count, String giftId, String giftName,
                                 String giftUrl) {
        this.totalValue = totalValue;
        this.count = count;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
    }

    /**
     * The gift fields use the short JSON keys "id", "name" and "url", which encode shares. The
     * explicit 0 fallbacks in optInt make a missing totalValue or count read as 0, and missing
     * strings read as empty.
     */
    public ChargePrizeMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A parse failure is printed and swallowed, and construction still returns an object whose
        // strings are null and whose numbers are zero.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTotalValue(jsonObject.optInt("totalValue", 0));
            setCount(jsonObject.optInt("count", 0));
            setGiftId(jsonObject.optString("id"));
            setGiftName(jsonObject.optString("name"));
            setGiftUrl(jsonObject.optString("url"));
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The read order is totalValue, count, giftId, giftName, giftUrl, then common data, the same
     * sequence writeToParcel emits. A mismatch would misread every value that follows.
     */
    public ChargePrizeMsgContent(Parcel source) {
        this.setTotalValue(ParcelUtils.readIntFromParcel(source));
        setCount(ParcelUtils.readIntFromParcel(source));
        setGiftId(ParcelUtils.readFromParcel(source));
        setGiftName(ParcelUtils.readFromParcel(source));
        setGiftUrl(ParcelUtils.readFromParcel(source));
        readCommonDataFromParcel(source);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("totalValue", totalValue);
            jsonObject.put("count", count);
            // A null gift string removes its key from the JSON instead of writing null, so the
            // decoding side gets an empty string through optString.
            jsonObject.put("id", giftId);
            jsonObject.put("name", giftName);
            jsonObject.put("url", giftUrl);
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A positive roomType, for example 3, returns 0.0, and 0 or any negative value returns 1.0.
     * probabilityOfShow repeats the same test.
     */
    @Override
    public double probabilityOfSend(int roomType) {
        if (roomType > 0) {
            return 0.0;
        } else {
            return 1.0;
        }
    }

    @Override
    public double probabilityOfShow(int roomType) {
        if (roomType > 0) {
            return 0.0;
        } else {
            return 1.0;
        }
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, totalValue);
        ParcelUtils.writeToParcel(dest, count);
        ParcelUtils.writeToParcel(dest, giftId);
        ParcelUtils.writeToParcel(dest, giftName);
        ParcelUtils.writeToParcel(dest, giftUrl);
        writeCommonDataToParcel(dest);
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
