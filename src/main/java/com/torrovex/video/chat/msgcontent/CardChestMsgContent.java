/*
 * IM message payload tagged "app:bagchestmsg" that carries a single integer, effect, alongside the
 * base class's common data. The byte[] constructor and encode convert it to and from UTF-8 JSON
 * under the key "effect". The Parcel constructor and writeToParcel move it in the order effect,
 * then common data, and the two sides must match. Both probabilities are fixed at 1.0.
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

@SuppressWarnings("all")
@MessageTag(value = "app:bagchestmsg", flag = 3)
public class CardChestMsgContent extends BaseContent {

    public static final int CHEST_TYPE_COIN = 500;
    public static final int CHEST_TYPE_STAR = 501;
    public static final int CHEST_TYPE_EXP = 502;
    public static final int CHEST_TYPE_GIFT = 503;
    private int effect;
    public static final Parcelable.Creator<CardChestMsgContent> CREATOR = new Parcelable.Creator() {

        @Override
        public CardChestMsgContent createFromParcel(Parcel source) {
            return new CardChestMsgContent(source);
        }

        @Override
        public CardChestMsgContent[] newArray(int size) {
            return new CardChestMsgContent[size];
        }
    };


    public CardChestMsgContent() {

    }

    public CardChestMsgContent(Parcel parcel) {
        effect = ParcelUtils.readIntFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    /**
     * Bad input never throws: the encoding catch is empty and the JSON catch only reads the
     * exception message. A missing "effect" key yields 0 through optInt, and a body that fails to
     * parse also leaves effect at 0 and skips the common data.
     */
    public CardChestMsgContent(byte[] data) {
        String contentStr = null;
        try {
            contentStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject obj = new JSONObject(contentStr);
            effect = obj.optInt("effect");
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

    @Override
    public byte[] encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("effect", effect);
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

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    /**
     * effect goes first because the Parcel constructor reads it before calling
     * readCommonDataFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, effect);
        writeCommonDataToParcel(dest);
    }
}
