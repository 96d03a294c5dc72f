/*
 * Carries one danmaku chat message with its sender's id, nickname, logo URL, price, type code, NFT
 * flag and optional colour styling, and converts it to and from two forms. encode() writes a UTF-8
 * JSON object and the byte[] constructor reads it back. writeToParcel() writes to an Android
 * Parcel and the Parcel constructor, reached through CREATOR, reads it back. Both paths put the
 * inherited BaseContent common data between the price and the type, and the parcel reader must
 * consume values in exactly the order the writer produced them. Send and show probabilities are
 * both fixed at 1 whatever the room population.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:danmakumsgcontent", flag = 3)
public class DanmakuMsgContent extends BaseContent {
    private String mMessage;
    private String mUserId;
    private String mUserNickname;
    private String mUserLogoUrl;
    private int mPrice;
    /**
     * Changed only through setBadContent; neither encode() nor writeToParcel() writes it, so it
     * comes back false after either round trip.
     */
    private boolean mBadContent;
    /**
     * Decoding sets this to 0 when "type" is missing, and none of the DANMAKU_TYPE_* constants
     * below use 0.
     */
    private int type; // 用来标识该弹幕的类型
    /**
     * Only the value 1 counts as NFT in isNft(); a value of 2 is kept and serialized but reads as
     * false.
     */
    public int mIsNft = 0;
    private String mNameColor;
    /**
     * Stays null unless a constructor or setter supplies it, or decoding finds a non-empty
     * "bg_colors" array.
     */
    private List<String> mBgColors;
    private String mBubbleFontColor;

    public static final int DANMAKU_TYPE_NORMAL = 1;
    public static final int DANMAKU_TYPE_SYSTEM = 2;
    public static final int DANMAKU_TYPE_THANKSGIVING = 3;
    public static final int DANMAKU_TYPE_OFFICAL_LIVE = 4;
    public static final int DANMAKU_TYPE_NEW_USER = 5;
    public static final int DANMAKU_TYPE_VIP_USER = 3003;
    public static final int DANMAKU_TYPE_LEVEL_ONE = 3020;
    public static final int DANMAKU_TYPE_LEVEL_100 = 3030;
    public static final int DANMAKU_TYPE_FANS = 3040;
    public static final int DANMAKU_TYPE_CUSTOM_COLOR = 1401;
    public static final int DANMAKU_TYPE_ARTIFACT_SET = 3060;

    /**
     * Leaves the three colour fields null, so encode() writes no "bg_colors" key, and org.json
     * drops the name_color and bubble_font_color keys because their values are null.
     */
    public DanmakuMsgContent(String message, String uid, String name, String logourl, int price, int type, int isNft) {
        mMessage = message;
        mUserId = uid;
        mUserNickname = name;
        mUserLogoUrl = logourl;
        mPrice = price;
        this.type = type;
        mIsNft = isNft;
    }

    public DanmakuMsgContent(String message, String uid, String name, String logourl, int price, int type, int isNft,
                             String nameColor, List<String> bgColor, String bubbleFontColor) {
        mMessage = message;
        mUserId = uid;
        mUserNickname = name;
        mUserLogoUrl = logourl;
        mPrice = price;
        this.type = type;
        mIsNft = isNft;
        mNameColor = nameColor;
        mBgColors = bgColor;
        mBubbleFontColor = bubbleFontColor;
    }

    /**
     * This getter and the three below turn null into "", so encode() and writeToParcel() never
     * write null for message, uid, nickname or logo.
     */
    public String getMessage() {
        return mMessage == null ? "" : mMessage;
    }

    public String getUserId() {
        return mUserId == null ? "" : mUserId;
    }

    public boolean isNft() {
        return mIsNft == 1;
    }

    public String getUserNickname() {
        return mUserNickname == null ? "" : mUserNickname;
    }

    public String getUserLogoUrl() {
        return mUserLogoUrl == null ? "" : mUserLogoUrl;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setBadContent(boolean isBad) {
        mBadContent = isBad;
    }

    public boolean isBadContent() {
        return mBadContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public double probabilityOfSend(int currentPopulation) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int currentPopulation) {
        return 1.0d;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msg", getMessage());
            jsonObj.put("uid", getUserId());
            jsonObj.put("name", getUserNickname());
            jsonObj.put("logo", getUserLogoUrl());
            jsonObj.put("gold", getPrice());
            // Key order inside a JSONObject carries no meaning, so this call's position only
            // matters for the parcel form, not here.
            writeCommonDataToJson(jsonObj);

            jsonObj.put("type", getType());
            jsonObj.put("is_nft", getIsNft());
            jsonObj.put("bubble_font_color", getBubbleFontColor());
            // A non-null empty list still writes an empty array, but the byte[] constructor skips
            // empty arrays, so decoding leaves mBgColors null rather than an empty list.
            if (getBgColors() != null) {
                JSONArray jsonArray = new JSONArray();
                for (String color : getBgColors()) {
                    jsonArray.put(color);
                }
                jsonObj.put("bg_colors", jsonArray);
            }
            jsonObj.put("name_color", getNameColor());
        } catch (JSONException e) {
            String errMsg = e.getMessage();
        }
        String jsonStr = jsonObj.toString();

        try {
            // Returns null only if the UTF-8 charset is unavailable; otherwise the JSON text is
            // returned as bytes.
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If the text is not a JSON object, the JSONException is caught and the fields keep their Java
     * defaults: null strings, which the getters report as "", and 0 for the numbers.
     */
    public DanmakuMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            mMessage = jsonObj.optString("msg", "");
            mUserId = jsonObj.optString("uid", "");
            mUserNickname =  jsonObj.optString("name", "");
            mUserLogoUrl = jsonObj.optString("logo", "");
            mPrice = jsonObj.optInt("gold", 0);
            readCommonDataFromJson(jsonObj);

            type = jsonObj.optInt("type", 0);
            mIsNft = jsonObj.optInt("is_nft", 0);
            // optString without a default returns "" for a missing key, so a colour that was null
            // before encoding comes back as "" rather than null.
            mBubbleFontColor = jsonObj.optString("bubble_font_color");
            JSONArray jsonArray = jsonObj.optJSONArray("bg_colors");
            // Checking length() > 0 leaves mBgColors null for an empty array as well as a missing
            // one.
            if (jsonArray != null && jsonArray.length() > 0) {
                int len = jsonArray.length();
                mBgColors = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    mBgColors.add(jsonArray.optString(i));
                }
            }
            mNameColor = jsonObj.optString("name_color");
        } catch (JSONException e) {
            String errMsg = e.getMessage();
        }
    }

    public int getIsNft() {
        return mIsNft;
    }

    public void setIsNft(int isNft) {
        this.mIsNft = isNft;
    }

    public String getBubbleFontColor() {
        return mBubbleFontColor;
    }

    public void setBubbleFontColor(String mBubbleFontColor) {
        this.mBubbleFontColor = mBubbleFontColor;
    }

    public List<String> getBgColors() {
        return mBgColors;
    }

    public void setBgColors(List<String> mBgColors) {
        this.mBgColors = mBgColors;
    }

    public String getNameColor() {
        return mNameColor;
    }

    public void setNameColor(String mNameColor) {
        this.mNameColor = mNameColor;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first four strings go through the null-to-"" getters, so a parceled copy holds ""
        // where the original held null; the colour fields below are written as stored.
        ParcelUtils.writeToParcel(dest, getMessage());
        ParcelUtils.writeToParcel(dest, getUserId());
        ParcelUtils.writeToParcel(dest, getUserNickname());
        ParcelUtils.writeToParcel(dest, getUserLogoUrl());
        ParcelUtils.writeToParcel(dest, getPrice());
        // The common data sits between price and type here, and readCommonDataFromParcel in the
        // Parcel constructor sits at the same position; moving either call alone would shift every
        // later read.
        writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, mIsNft);
        ParcelUtils.writeToParcel(dest, mBubbleFontColor);
        ParcelUtils.writeToParcel(dest, mBgColors);
        ParcelUtils.writeToParcel(dest, mNameColor);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: four strings, the int price, the
     * common data, the int type and NFT flag, then bubble colour, the String list and name colour.
     */
    public DanmakuMsgContent(Parcel dest) {
        mMessage = ParcelUtils.readFromParcel(dest);
        mUserId = ParcelUtils.readFromParcel(dest);
        mUserNickname = ParcelUtils.readFromParcel(dest);
        mUserLogoUrl = ParcelUtils.readFromParcel(dest);
        mPrice = ParcelUtils.readIntFromParcel(dest);
        readCommonDataFromParcel(dest);
        type = ParcelUtils.readIntFromParcel(dest);
        mIsNft = ParcelUtils.readIntFromParcel(dest);
        mBubbleFontColor = ParcelUtils.readFromParcel(dest);
        mBgColors = ParcelUtils.readListFromParcel(dest, String.class);
        mNameColor = ParcelUtils.readFromParcel(dest);
    }

    public static final Creator<DanmakuMsgContent> CREATOR = new Creator<DanmakuMsgContent>() {
        @Override
        public DanmakuMsgContent createFromParcel(Parcel source) {
            return new DanmakuMsgContent(source);
        }

        @Override
        public DanmakuMsgContent[] newArray(int size) {
            return new DanmakuMsgContent[size];
        }
    };
}
