/*
 * Carries a praise event as a chat message tagged "app:praisemsgcontent": a sender name, a logo, a
 * count, a color, a first flag and an id. The message converts both ways between the object and
 * UTF-8 JSON bytes, and between the object and a Parcel. encode and the byte[] constructor share
 * the keys logo, name, count, color, first and id. writeToParcel and the Parcel constructor share
 * one fixed field order, and each path ends with the base class's common data. The two probability
 * methods thin out sending and hide the message when chattype is positive.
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

@MessageTag(value = "app:praisemsgcontent", flag = 16)
public class PraiseMsgContent extends BaseContent {

    private String sMyName = "";
    private String sLogo = "";
    private int ccount;
    private int color;
    private int isFirst;
    private String sId;

    public PraiseMsgContent(String sName, String sLog, int count, int color, int isFirst, String sId) {
        this.sMyName=sName;
        this.sLogo=sLog;
        this.ccount=count;
        this.color=color;
        this.isFirst=isFirst;
        this.sId=sId;
    }

    /**
     * Decodes bytes produced by encode. optString and optInt make a missing key read as "" or 0
     * instead of failing. A JSONException is swallowed, which leaves any field not yet set at its
     * default: name and logo "", the ints 0 and id null.
     */
    public PraiseMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setLogo(jsonObj.optString("logo"));
            setName(jsonObj.optString("name"));
            setCount(jsonObj.optInt("count"));
            setColor(jsonObj.optInt("color"));
            setFirst(jsonObj.optInt("first"));
            setId(jsonObj.optString("id"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * Reads in exactly the order writeToParcel writes: logo, name, count, color, first, id, then
     * the common data. Reordering either side shifts every later value.
     */
    public PraiseMsgContent(Parcel data) {
        setLogo(ParcelUtils.readFromParcel(data));
        setName(ParcelUtils.readFromParcel(data));
        setCount(ParcelUtils.readIntFromParcel(data));
        setColor(ParcelUtils.readIntFromParcel(data));
        setFirst(ParcelUtils.readIntFromParcel(data));
        setId(ParcelUtils.readFromParcel(data));
        readCommonDataFromParcel(data);
    }

    @Override
    public byte[] encode() { //对消息进行编码, 比如生成json格式数据等
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("logo", sLogo);
            jsonObject.put("name", sMyName);
            jsonObject.put("count", ccount);
            jsonObject.put("color", color);
            jsonObject.put("first", isFirst);
            jsonObject.put("id", sId);
            // Common data goes in after the message's own keys, and the byte[] constructor also
            // reads it last.
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public double probabilityOfSend(int chattype) {
        // For chattype 1 to 9999 the result is chattype × 0.0001 / 4, so 2000 gives 0.05. From
        // 10000 upward the quarter is dropped, so 10000 gives 1.0 and 20000 gives 2.0. Zero or a
        // negative chattype falls through to 1.0.
        if (chattype > 0) {
            double sevP = (10000 > chattype) ? chattype * 0.0001 / 4 : chattype * 0.0001;
            return sevP;
        }
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int chattype) {
        // Any positive chattype hides the message; zero or a negative value shows it.
        if (chattype > 0) {
            return 0.0;
        }
        return 1.0;
    }

    /**
     * @return the color
     */
    public int getColor() {
        return color;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return ccount;
    }

    /**
     * @return the isFirst
     */
    public int getFirst() {
        return isFirst;
    }

    /**
     * @return the id
     */
    public String getId() {
        return sId;
    }

    /**
     * @return the logo
     */
    public String getLogo() {
        return sLogo;
    }

    /**
     * @return the name
     */
    public String getName() {
        return sMyName;
    }

    /**
     * @param color the color to set
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.ccount = count;
    }

    /**
     * @param first the isFirst to set
     */
    public void setFirst(int first) {
        this.isFirst = first;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.sId = id;
    }

    /**
     * @param logo the logo to set
     */
    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.sMyName = name;
    }

    /**
     * Rebuilds instances through the Parcel constructor, so it relies on the same field order as
     * writeToParcel.
     */
    public static final Parcelable.Creator<PraiseMsgContent> CREATOR = new Parcelable.Creator() {
        public PraiseMsgContent createFromParcel(Parcel source) {
            return new PraiseMsgContent(source);
        }

        public PraiseMsgContent[] newArray(int size) {
            return new PraiseMsgContent[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, sLogo);
        ParcelUtils.writeToParcel(dest, sMyName);
        // count, color and first use the int overload, which pairs with the three
        // readIntFromParcel calls in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, ccount);
        ParcelUtils.writeToParcel(dest, color);
        ParcelUtils.writeToParcel(dest, isFirst);
        ParcelUtils.writeToParcel(dest, sId);
        writeCommonDataToParcel(dest);
    }

}
