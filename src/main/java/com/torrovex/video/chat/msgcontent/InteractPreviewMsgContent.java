/*
 * Carries a user id and an agree/disagree flag for a preview step of an interaction. encode and
 * the byte[] constructor move both values through UTF-8 JSON. writeToParcel and the Parcel
 * constructor move them through an Android Parcel. Both formats write uid, then isAgree, then the
 * base class's common data, and read them back in that order.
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

@MessageTag(value = "app:interactpreviewmsgcontent", flag = 3)
public class InteractPreviewMsgContent extends BaseContent {
    /**
     * Values for isAgree. Only 1 counts as agreement in getIsAgree.
     */
    public static final int PREVIEW_AGGREE = 1;
    public static final int PREVIEW_DISAGREE = 0;

    private String uid;
    /**
     * The constructors shown all assign this, and the JSON decoder uses the same 0 as its
     * fallback.
     */
    private int isAgree = PREVIEW_DISAGREE;

    public InteractPreviewMsgContent(String uid, int isAgree) {
        this.uid = uid;
        this.isAgree = isAgree;
    }

    /**
     * Any stored value other than 1, such as 2 or -1, reads as not agreed.
     */
    public boolean getIsAgree(){
        return isAgree == PREVIEW_AGGREE;
    }

    @Override
    public double probabilityOfShow(int versionCode) {
        // Returns 1.0 regardless of versionCode.
        return 1.0f;
    }

    @Override
    public double probabilityOfSend(int versionCode) {
        return 1.0f;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", this.uid);
            jsonObject.put("isAgree",isAgree);
            this.writeCommonDataToJson(jsonObject);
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

    public String getUid() {
        return this.uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uid);
        // The Parcel constructor reads a string, then an int, then the common data, so these three
        // writes must keep this order.
        ParcelUtils.writeToParcel(dest,isAgree);
        this.writeCommonDataToParcel(dest);
    }

    public InteractPreviewMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            uid = jsonObject.optString("uid", "");
            // A missing or unparsable isAgree decodes to 0, so getIsAgree() returns false.
            isAgree = jsonObject.optInt("isAgree",PREVIEW_DISAGREE);
            this.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public InteractPreviewMsgContent(Parcel parcel) {
        uid = ParcelUtils.readFromParcel(parcel);
        isAgree = ParcelUtils.readIntFromParcel(parcel);
        this.readCommonDataFromParcel(parcel);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so both depend on the write order in
     * writeToParcel.
     */
    public static final Parcelable.Creator<InteractPreviewMsgContent> CREATOR = new Parcelable.Creator() {

        public InteractPreviewMsgContent createFromParcel(Parcel source) {
            return new InteractPreviewMsgContent(source);
        }

        public InteractPreviewMsgContent[] newArray(int size) {
            return new InteractPreviewMsgContent[size];
        }
    };

}
