/*
 * Carries a shop or H5 entry as an IM message payload tagged "app:bulletshopmsgcontent": a
 * description, an icon, a link, an action, a content type, a video id and an integer selector. Two
 * paired paths keep the same seven fields in step. The byte[] constructor reads the UTF-8 JSON
 * that encode writes, and the Parcel constructor reads in the exact order writeToParcel writes,
 * with the base class's common data last in each. Sending and showing depend on roomType: any
 * positive value yields 0.0, and zero or a negative value yields 1.0.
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

@MessageTag(value = "app:bulletshopmsgcontent", flag = 3)
public class BulletinShopMsgContent extends BaseContent {

    /**
     * shop or h5
     */
    private int    shopOrH5;
    /**
     * 文案描述
     */
    private String shopEntryDesc;
    /**
     * 商店icon
     */
    private String shopIcon;
    /**
     * 跳转地址
     */
    private String url;

    /**
     * 跳转类型
     */
    private String action;

    /**
     * Stored under the JSON key "content_type" by both decode and encode.
     */
    private String contentType ;

    /**
     * 视频Videoid
     */
    private String videoId ;

    public static final Parcelable.Creator<BulletinShopMsgContent> CREATOR = new Parcelable.Creator<BulletinShopMsgContent>() {

        @Override
        public BulletinShopMsgContent createFromParcel(Parcel source) {
            return new BulletinShopMsgContent(source);
        }

        @Override
        public BulletinShopMsgContent[] newArray(int size) {
            return new BulletinShopMsgContent[size];
        }
    };


    public BulletinShopMsgContent() {}


    /**
     * Several JSON keys differ from the field names: shopEntryDesc lives under "shop_entry_dec",
     * url under "shop_h5_android_url" and videoId under "videoid". encode uses the same keys, so
     * renaming a key on one side breaks the round trip. A missing key leaves 0 for shopOrH5 and an
     * empty string for the others, because optInt and optString fall back to those.
     */
    public BulletinShopMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A malformed body is caught here, so construction still succeeds, and any field not yet
        // set keeps its Java default of 0 or null.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setShopOrH5(jsonObject.optInt("shopOrH5"));
            setShopEntryDesc(jsonObject.optString("shop_entry_dec"));
            setShopIcon(jsonObject.optString("shop_icon"));
            setUrl(jsonObject.optString("shop_h5_android_url"));

            setAction(jsonObject.optString("action"));
            setContentType(jsonObject.optString("content_type"));
            setVideoId(jsonObject.optString("videoid"));
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads must mirror writeToParcel one for one: the int first, then six strings, then common
     * data. Inserting or reordering a field on only one side shifts every later read.
     */
    public BulletinShopMsgContent(Parcel source) {
        this.setShopOrH5(ParcelUtils.readIntFromParcel(source));
        setShopEntryDesc(ParcelUtils.readFromParcel(source));
        setShopIcon(ParcelUtils.readFromParcel(source));
        setUrl(ParcelUtils.readFromParcel(source));

        setAction(ParcelUtils.readFromParcel(source));
        setContentType(ParcelUtils.readFromParcel(source));
        setVideoId(ParcelUtils.readFromParcel(source));
        readCommonDataFromParcel(source);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json removes a key whose value is null, so an unset string field is left out
            // here and comes back as an empty string after decoding.
            jsonObject.put("shopOrH5", shopOrH5);
            jsonObject.put("shop_entry_dec", shopEntryDesc);
            jsonObject.put("shop_icon", shopIcon);
            jsonObject.put("shop_h5_android_url", url);

            jsonObject.put("action", action);
            jsonObject.put("content_type", contentType);
            jsonObject.put("videoid", videoId);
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
     * Example: roomType 1 or 5 gives 0.0, while roomType 0 or -1 gives 1.0. probabilityOfShow
     * applies the same split.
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
        ParcelUtils.writeToParcel(dest, shopOrH5);
        ParcelUtils.writeToParcel(dest, shopEntryDesc);
        ParcelUtils.writeToParcel(dest, shopIcon);
        ParcelUtils.writeToParcel(dest, url);

        ParcelUtils.writeToParcel(dest, action);
        ParcelUtils.writeToParcel(dest, contentType);
        ParcelUtils.writeToParcel(dest, videoId);
        writeCommonDataToParcel(dest);
    }

    public int getShopOrH5() {
        return shopOrH5;
    }

    public void setShopOrH5(int shopOrH5) {
        this.shopOrH5 = shopOrH5;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopEntryDesc() {
        return shopEntryDesc;
    }

    public void setShopEntryDesc(String shopEntryDesc) {
        this.shopEntryDesc = shopEntryDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
