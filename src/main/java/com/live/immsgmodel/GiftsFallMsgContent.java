/*
 * Carries a gift-fall message with a logo, gift image, id, zip URL and an int type. encode and the
 * byte[] constructor map these to the JSON keys logo, giftImage, id, zip_url and animationType,
 * with common data written between zip_url and animationType. writeToParcel and the Parcel
 * constructor keep the same order. Both probability methods return 1 for any argument.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.pay.CommonUtils2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:giftsfallmsgcontent")
public class GiftsFallMsgContent extends BaseContent {
    public static final Parcelable.Creator<GiftsFallMsgContent> CREATOR = new Parcelable.Creator<GiftsFallMsgContent>() {

        @Override
        public GiftsFallMsgContent createFromParcel(Parcel parcel) {
            return new GiftsFallMsgContent(parcel);
        }

        @Override
        public GiftsFallMsgContent[] newArray(int i) {
            return new GiftsFallMsgContent[i];
        }
    };

    private String logo;

    private String giftImage;

    private String id;

    private String zipUrl;

    /**
     * Stored under the JSON key "animationType", not "type".
     */
    private int type;

    public String getGiftImage() {
        return this.giftImage;
    }

    public String getId() {
        return this.id;
    }

    public String getLogo() {
        return this.logo;
    }

    public int getType() {
        return this.type;
    }

    public String getZipUrl() {
        return this.zipUrl;
    }

    public void setGiftImage(String str) {
        this.giftImage = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setLogo(String str) {
        this.logo = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setZipUrl(String str) {
        this.zipUrl = str;
    }

    @Override
    public String toString() {
        return CommonUtils2.newBuilderWith("GiftsFallMsgContent logo=").append(this.logo).append(" id=").append(this.id).append(" type=").append(this.type).append(" zipUrl=").append(this.zipUrl).append(" giftImage=").append(this.giftImage).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, this.logo);
        ParcelUtils.writeToParcel(parcel, this.giftImage);
        ParcelUtils.writeToParcel(parcel, this.id);
        ParcelUtils.writeToParcel(parcel, this.zipUrl);
        writeCommonDataToParcel(parcel);
        // type is written after common data, so the Parcel constructor must also read it last.
        ParcelUtils.writeToParcel(parcel, this.type);
    }

    /**
     * Leaves giftImage and zipUrl null. JSONObject.put with a null value removes the key, so
     * encode then writes no "giftImage" or "zip_url" entry.
     */
    public GiftsFallMsgContent(String str, String str2, int i) {
        setLogo(str);
        setId(str2);
        setType(i);
    }

    @Override
    public double probabilityOfSend(int i) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0d;
    }

    public GiftsFallMsgContent(byte[] bArr) {
        String str;
        try {
            str = new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // getString and getInt throw when a key is missing. The first absent key therefore
            // ends parsing and leaves every later value, including common data and type, unset.
            setLogo(jSONObject.getString("logo"));
            setGiftImage(jSONObject.getString("giftImage"));
            setId(jSONObject.getString("id"));
            setZipUrl(jSONObject.getString("zip_url"));
            readCommonDataFromJson(jSONObject);
            setType(jSONObject.getInt("animationType"));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("logo", this.logo);
            jSONObject.put("giftImage", this.giftImage);
            jSONObject.put("id", this.id);
            jSONObject.put("zip_url", this.zipUrl);
            writeCommonDataToJson(jSONObject);
            // Written after common data to mirror the read order in the byte[] constructor.
            jSONObject.put("animationType", this.type);
        } catch (JSONException e) {
            // A JSONException is swallowed, and the keys put before it are still encoded.
            e.getMessage();
        }
        try {
            return jSONObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public GiftsFallMsgContent(Parcel parcel) {
        setLogo(ParcelUtils.readFromParcel(parcel));
        setGiftImage(ParcelUtils.readFromParcel(parcel));
        setId(ParcelUtils.readFromParcel(parcel));
        setZipUrl(ParcelUtils.readFromParcel(parcel));
        readCommonDataFromParcel(parcel);
        // Read last to match writeToParcel, which writes type after common data.
        setType(ParcelUtils.readIntFromParcel(parcel));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
