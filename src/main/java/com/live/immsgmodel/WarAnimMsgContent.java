/*
 * Carries a chat message about an anchor's animation state: an anchor id, name and logo plus four
 * integers (curLife, negativeNum, anchorTribe, animType). encode writes these fields and the
 * base-class data to a UTF-8 JSON byte array, which the byte[] constructor reads back.
 * writeToParcel writes the same fields to a Parcel, which the Parcel constructor reads back
 * through CREATOR. Each writer/reader pair must agree on keys and field order, with the base-class
 * data handled last.
 */
package com.live.immsgmodel;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value identifies this message type on the wire and must stay the same on every client
 * that decodes it.
 */
@MessageTag(value = "app:waranimmsgcontent", flag = 3)
public class WarAnimMsgContent extends BaseContent {

    private String anchorId;
    private String anchorName;
    private String anchorLogo;
    private int curLife;
    private int negativeNum;
    private int anchorTribe;
    /**
     * Expected to hold ANIM_POSITIVE or ANIM_NEGATIVE, though neither constructor nor the JSON
     * reader checks the range.
     */
    private int animType;

    /**正向动画**/
    public final static int ANIM_POSITIVE  = 0;

    /**负向动画**/
    public final static int ANIM_NEGATIVE  = 1;

    @Override
    public double probabilityOfSend(int tagType) {
        // Returns 1 whatever the tag type; probabilityOfShow below does the same.
        return 1;
    }

    @Override
    public double probabilityOfShow(int tagType) {
        return 1;
    }

    @Override
    public byte[] encode() {
        // Keys written here must match the keys read by the byte[] constructor.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("anchorId", anchorId);
            jsonObj.put("anchorName", anchorName);
            jsonObj.put("anchorLogo", anchorLogo);
            jsonObj.put("curLife", curLife);
            jsonObj.put("negativeNum", negativeNum);
            jsonObj.put("anchorTribe", anchorTribe);
            jsonObj.put("animType", animType);

            // Base-class data goes into the same JSON object, so its keys share one namespace with
            // the seven fields above.
            this.writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        // If a put throws, the fields added before it are still encoded.
        String jsonStr = jsonObj.toString();

        try {
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // null is reached only when the platform rejects the UTF-8 charset name.
        return null;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorLogo() {
        return anchorLogo;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public int getAnchorTribe() {
        return anchorTribe;
    }

    public int getAnimType() {
        return animType;
    }

    public int getCurLife() {
        return curLife;
    }

    public int getNegativeNum() {
        return negativeNum;
    }

    /**
     * 将该类的自定义成员变量写入Parcel中
     * @param dest 写入后的Parcel
     * @param flags 该Model类如何被使用了。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then ints, then base data; the Parcel constructor reads in exactly this
        // order, and any reordering shifts every later value.
        ParcelUtils.writeToParcel(dest, anchorId);
        ParcelUtils.writeToParcel(dest, anchorName);
        ParcelUtils.writeToParcel(dest, anchorLogo);
        ParcelUtils.writeToParcel(dest, curLife);
        ParcelUtils.writeToParcel(dest, negativeNum);
        ParcelUtils.writeToParcel(dest, anchorTribe);
        ParcelUtils.writeToParcel(dest, animType);

        this.writeCommonDataToParcel(dest);
    }

    /**
     * 解析json字节数组
     * @param data json字节数组
     */
    public WarAnimMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            // Missing keys fall back to defaults, with optString giving an empty string and optInt
            // giving 0. For example, the payload {"animType":1} yields empty anchor texts, zero
            // counters and animType ANIM_NEGATIVE.
            JSONObject jsonObject = new JSONObject(jsonStr);

            this.anchorId = jsonObject.optString("anchorId");
            this.anchorName = jsonObject.optString("anchorName");
            this.anchorLogo = jsonObject.optString("anchorLogo");
            this.curLife = jsonObject.optInt("curLife");
            this.negativeNum = jsonObject.optInt("negativeNum");
            this.anchorTribe = jsonObject.optInt("anchorTribe");
            this.animType = jsonObject.optInt("animType");

            this.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Leaves string fields null and int fields 0.
     */
    public WarAnimMsgContent() {
    }

    /**
     * 读入Parcel中的数据内容
     * @param in Parcel
     */
    public WarAnimMsgContent(Parcel in) {
        anchorId = ParcelUtils.readFromParcel(in);
        anchorName = ParcelUtils.readFromParcel(in);
        anchorLogo = ParcelUtils.readFromParcel(in);
        curLife = ParcelUtils.readIntFromParcel(in);
        negativeNum = ParcelUtils.readIntFromParcel(in);
        anchorTribe = ParcelUtils.readIntFromParcel(in);
        animType = ParcelUtils.readIntFromParcel(in);

        this.readCommonDataFromParcel(in);
    }

    /**
     * Sets only this class's fields; base-class data keeps its defaults.
     */
    public WarAnimMsgContent(String anchorId, String anchorName, String anchorLogo,
                             int curLife, int negativeNum, int anchorTribe, int animType) {
        this.anchorId = anchorId;
        this.anchorName = anchorName;
        this.anchorLogo = anchorLogo;
        this.curLife = curLife;
        this.negativeNum = negativeNum;
        this.anchorTribe = anchorTribe;
        this.animType = animType;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<WarAnimMsgContent> CREATOR = new Creator<WarAnimMsgContent>() {

        @Override
        public WarAnimMsgContent createFromParcel(Parcel source) {
            return new WarAnimMsgContent(source);
        }

        @Override
        public WarAnimMsgContent[] newArray(int size) {
            return new WarAnimMsgContent[size];
        }
    };
}
