/*
 * Chat message content tagged "app:productinvalid" that carries one string, arrayStr, through two
 * channels. For sending it is encoded as UTF-8 JSON of the form {"arrayStr": ...}, and the byte[]
 * constructor reads that form back. For passing between Android components it goes through a
 * Parcel: writeToParcel writes the value and the Parcel constructor reads it. Both Parcel methods
 * handle the same single value, so adding a field means changing both.
 */
package com.app.user.bag.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:productinvalid", flag = 3)
public class BagProduceInvalidMsg extends BaseContent {

    private String arrayStr;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArrayStr() {
        return arrayStr;
    }

    public void setArrayStr(String arrayStr) {
        this.arrayStr = arrayStr;
    }

    public BagProduceInvalidMsg() {
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put drops the key when the value is null, so a null arrayStr
            // encodes as {} and decodes as "".
            json.put("arrayStr", arrayStr);
        } catch (JSONException je) {

            je.getMessage();
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        // UTF-8 is a charset every Java platform must support, so this fallback is not reached in
        // practice.
        return null;
    }

    @Override
    public double probabilityOfSend(int mediaType) {
        return 0.0D;
    }

    @Override
    public double probabilityOfShow(int mediaType) {
        return 0.0D;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must stay in step with the Parcel constructor, which reads exactly this one value.
        ParcelUtils.writeToParcel(dest, arrayStr);
    }

    public static final Parcelable.Creator<BagProduceInvalidMsg> CREATOR = new Parcelable.Creator<BagProduceInvalidMsg>() {

        @Override
        public BagProduceInvalidMsg createFromParcel(Parcel source) {

            return new BagProduceInvalidMsg(source);
        }

        @Override
        public BagProduceInvalidMsg[] newArray(int size) {

            return new BagProduceInvalidMsg[size];
        }
    };

    public BagProduceInvalidMsg(Parcel in) {
        arrayStr = ParcelUtils.readFromParcel(in);
    }

    public BagProduceInvalidMsg(byte[] data) {
        String jsonStr = null;
        try {
            // The payload is expected to be UTF-8 JSON; if parsing fails, the JSONException is
            // swallowed and arrayStr stays null.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing key yields "" rather than null, so a message encoded from a null arrayStr
            // comes back as "".
            arrayStr = jsonObj.optString("arrayStr", "");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

}
