/*
 * Carries one user's experience update as an IM message tagged "live:updatevipexp", marked counted
 * and persisted. encode writes the fields to UTF-8 JSON under the keys uid, overExp, cardTotalExp
 * and deltaExp, and the byte[] constructor reads the same keys back. writeToParcel and the Parcel
 * constructor move the same four fields in one fixed order, each followed by BaseContent's common
 * data.
 */
package com.app.user.viplevel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.pay.CommonUtils2;

import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "live:updatevipexp", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VipExpChangeMsg extends BaseContent {

    public String uid;
    public int vExp;
    public int vNextTotalExp;
    public String vDeltaExp;

    public VipExpChangeMsg() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uid", uid);
            // Wire keys differ from the field names: vExp travels as overExp and vNextTotalExp as
            // cardTotalExp.
            jsonObj.put("overExp", vExp);
            jsonObj.put("cardTotalExp", vNextTotalExp);
            jsonObj.put("deltaExp", vDeltaExp);
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the null return below is
            // reached only if encoding fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return CommonUtils2.newBuilderWith("vExp ")
                .append(vExp).append(" vNextTotalExp ")
                .append(vNextTotalExp).append(" vDeltaExp ")
                .append(vDeltaExp).toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        // This order must match the Parcel constructor read for read, or every later field shifts.
        dest.writeInt(vExp);
        dest.writeInt(vNextTotalExp);
        dest.writeString(vDeltaExp);
        writeCommonDataToParcel(dest);
    }


    /**
     * Returns 1 for every level; probabilityOfShow does the same.
     */
    public double probabilityOfSend(int level) {
        return 1;
    }

    public double probabilityOfShow(int level) {
        return 1;
    }

    public VipExpChangeMsg(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            uid = object.optString("uid");
            // Missing keys read as 0 for the ints and "" for the strings, so absent fields don't
            // throw.
            vExp = object.optInt("overExp");
            vNextTotalExp = object.optInt("cardTotalExp");
            vDeltaExp = object.optString("deltaExp");
            readCommonDataFromJson(object);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public VipExpChangeMsg(Parcel in) {
        uid = in.readString();
        vExp = in.readInt();
        vNextTotalExp = in.readInt();
        vDeltaExp = in.readString();
        readCommonDataFromParcel(in);
    }

    public static final Parcelable.Creator<VipExpChangeMsg> CREATOR = new Parcelable.Creator<VipExpChangeMsg>() {

        public VipExpChangeMsg createFromParcel(Parcel source) {
            return new VipExpChangeMsg(source);
        }

        public VipExpChangeMsg[] newArray(int size) {
            return new VipExpChangeMsg[size];
        }
    };

}
