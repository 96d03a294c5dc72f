/*
 * Carries a refresh of one anchor's standing, rank, star total and level, together with the top
 * online star user's id, name and logo, as a chat message payload. Fields are filled either by the
 * seven-argument constructor or by decoding, since there are no setters. encode and the byte[]
 * constructor round-trip through JSON keyed by field name. writeToParcel and the Parcel
 * constructor round-trip through a Parcel in a fixed field order, with base-class common data
 * appended last in both formats.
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

@MessageTag(value = "app:halloween2refreshmsgcontent", flag = 3)
public class MaskGameRefreshMsgContent extends BaseContent {

    private String anchorId; //主播id
    private int anchorRank; //主播排名
    private int anchorTotal; //主播星星总量
    private int anchorLevel; //门票等级
    private String starId; //在线最高星星券用户id
    private String starName; //在线最高星星券用户名字
    private String starLogo; //在线最高星星券用户logo


    public MaskGameRefreshMsgContent() {
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("anchorId" , anchorId);
            object.put("anchorRank" , anchorRank);
            object.put("anchorTotal" , anchorTotal);
            object.put("anchorLevel" , anchorLevel);
            // org.json's put with a null value removes the key, so a null starId is left out of
            // the JSON and decodes as an empty string.
            object.put("starId" , starId);
            object.put("starName" , starName);
            object.put("starLogo" , starLogo);

            writeCommonDataToJson(object);

        } catch (JSONException e) {
            // The exception is dropped, so the keys put before it are still encoded.
            e.getMessage();
        }
        try {
            // UTF-8 support is required by Java, so returning null here is not expected in
            // practice.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public double probabilityOfSend(int current) {
        // The argument is ignored, so the message is always sent and shown with probability 1.
        return 1D;
    }

    @Override
    public double probabilityOfShow(int current) {
        return 1D;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getAnchorRank() {
        return anchorRank;
    }

    public int getAnchorTotal() {
        return anchorTotal;
    }

    public String getStarId() {
        return starId;
    }

    public String getStarLogo() {
        return starLogo;
    }

    public String getStarName() {
        return starName;
    }

    public MaskGameRefreshMsgContent(Parcel in) {
        // Strings go through readFromParcel and ints through readIntFromParcel, in the same
        // sequence writeToParcel uses; any mismatch shifts every later value.
        anchorId = ParcelUtils.readFromParcel(in);
        anchorRank = ParcelUtils.readIntFromParcel(in);
        anchorTotal = ParcelUtils.readIntFromParcel(in);
        anchorLevel = ParcelUtils.readIntFromParcel(in);
        starId = ParcelUtils.readFromParcel(in);
        starName = ParcelUtils.readFromParcel(in);
        starLogo = ParcelUtils.readFromParcel(in);

        readCommonDataFromParcel(in);
    }
    public MaskGameRefreshMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);


            // optString returns "" rather than null for a missing key, so decoded string fields
            // are non-null even when absent.
            this.anchorId = jsonObj.optString("anchorId");
            this.anchorRank = jsonObj.optInt("anchorRank");
            this.anchorTotal = jsonObj.optInt("anchorTotal");
            this.anchorLevel = jsonObj.optInt("anchorLevel");
            this.starId = jsonObj.optString("starId");
            this.starName = jsonObj.optString("starName");
            this.starLogo = jsonObj.optString("starLogo");


            readCommonDataFromJson(jsonObj);

        } catch (JSONException e) {
            e.getMessage();
        }
    }
    public static final Parcelable.Creator<MaskGameRefreshMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public MaskGameRefreshMsgContent createFromParcel(Parcel source) {
            return new MaskGameRefreshMsgContent(source);
        }

        @Override
        public MaskGameRefreshMsgContent[] newArray(int size) {
            return new MaskGameRefreshMsgContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.anchorId);
        ParcelUtils.writeToParcel(dest, this.anchorRank);
        ParcelUtils.writeToParcel(dest, this.anchorTotal);
        ParcelUtils.writeToParcel(dest, this.anchorLevel);
        ParcelUtils.writeToParcel(dest, this.starId);
        ParcelUtils.writeToParcel(dest, this.starName);
        ParcelUtils.writeToParcel(dest, this.starLogo);
        writeCommonDataToParcel(dest);
    }

    /**
     * Sets only this class's fields; base-class common data keeps its defaults until decoded or
     * set elsewhere.
     */
    public MaskGameRefreshMsgContent(String anchorId, int anchorRank, int anchorTotal, int anchorLevel, String starId, String starName, String starLogo) {
        this.anchorId = anchorId;
        this.anchorRank = anchorRank;
        this.anchorTotal = anchorTotal;
        this.anchorLevel = anchorLevel;
        this.starId = starId;
        this.starName = starName;
        this.starLogo = starLogo;
    }


}
