/*
 * Announces that a user joined or left, carrying that user's id, nickname, avatar URL,
 * contribution, verify type and current experience. It is built either from explicit values or
 * from the signed-in account. Only the account-based path also flags the message as the local
 * user's own. encode and the byte[] constructor round-trip the fields through UTF-8 JSON.
 * writeToParcel pairs with the Parcel constructor. In both formats this class's own fields come
 * before the base class's common data.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:interactentrymsgcontent", flag = 3)
public class InteractEntryMsgContent extends BaseContent {
    /**
     * Values for msgType. The boolean constructors map true to Join (0) and false to Leave (1).
     */
    public static final int InteractEntryMsgTypeJoin = 0;
    public static final int InteractEntryMsgTypeLeave = 1;

    private int msgType;
    private String uid;
    private String nickName;
    private String faceUrl;
    private long contribution;
    private int verify_type;
    private long currentExp;


    public int getMsgType() {
        return msgType;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getCurrentExp() {
        return currentExp;
    }

    public long getContribution() {
        return contribution;
    }

    /**
     * This is the only setter, so contribution is the one field here that can change after
     * construction.
     */
    public void setContribution(long contribution) {
        this.contribution = contribution;
    }

    public int getVerifyType() {
        return verify_type;
    }

    @Override
    public double probabilityOfShow(int versionCode) {
        // Returns 1.0 for every versionCode.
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
            jsonObject.put("msgType", this.msgType);
            jsonObject.put("uid", this.uid);
            jsonObject.put("nickName", this.nickName);
            jsonObject.put("faceUrl", this.faceUrl);
            jsonObject.put("contribution", this.contribution);
            jsonObject.put("verify_type", this.verify_type);
            jsonObject.put("currentExp", this.currentExp);
            // JSON fields are looked up by name when decoding, so placing the common data after
            // the own keys does not affect the byte[] constructor.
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



    public InteractEntryMsgContent(int msgType, String uid, String nickName, String faceUrl, long contribution, int verify_type, long currentExp) {
        this.msgType = msgType;
        this.uid = uid;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.contribution = contribution;
        this.verify_type = verify_type;
        this.currentExp = currentExp;
    }

    /**
     * Copies each user field from the current account at construction time. Later reassignment of
     * that account's fields does not change this message. The account object is dereferenced
     * directly, so a current account must exist when this runs.
     */
    public InteractEntryMsgContent(boolean isJoin, long contribution) {
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        this.msgType = isJoin ? InteractEntryMsgTypeJoin : InteractEntryMsgTypeLeave;
        this.uid = info.uid;
        this.nickName = info.nickname;
        this.faceUrl = info.face;
        this.contribution = contribution;
        this.verify_type = info.verifiedState;
        this.currentExp = info.curExp;

        // Flags the content as the local user's own. The explicit-value constructor does not do
        // this.
        this.setIsMine(true);
    }

    /**
     * Uses a contribution of 0. For example, new InteractEntryMsgContent(false) gives msgType 1
     * and contribution 0, with the user fields taken from the current account.
     */
    public InteractEntryMsgContent(boolean isJoin) {
        this(isJoin, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in exactly this sequence, with matching types:
        // int, three strings, long, int, long, then the common data. Adding or reordering a field
        // means changing both methods together.
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, faceUrl);
        ParcelUtils.writeToParcel(dest, contribution);
        ParcelUtils.writeToParcel(dest, verify_type);
        ParcelUtils.writeToParcel(dest, currentExp);
        this.writeCommonDataToParcel(dest);
    }

    public InteractEntryMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Missing numeric keys decode to 0, so a payload without msgType reads as a join (0).
            // Missing string keys become "".
            msgType = jsonObject.optInt("msgType");
            uid = jsonObject.optString("uid", "");
            nickName = jsonObject.optString("nickName", "");
            faceUrl = jsonObject.optString("faceUrl", "");
            contribution = jsonObject.optLong("contribution");
            verify_type = jsonObject.optInt("verify_type");
            currentExp = jsonObject.optLong("currentExp");
            this.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public InteractEntryMsgContent(Parcel parcel) {
        msgType = ParcelUtils.readIntFromParcel(parcel);
        uid = ParcelUtils.readFromParcel(parcel);
        nickName = ParcelUtils.readFromParcel(parcel);
        faceUrl = ParcelUtils.readFromParcel(parcel);
        contribution = ParcelUtils.readLongFromParcel(parcel);
        verify_type = ParcelUtils.readIntFromParcel(parcel);
        currentExp = ParcelUtils.readLongFromParcel(parcel);
        // The common data is read last because writeToParcel writes it last.
        this.readCommonDataFromParcel(parcel);
    }

    public static final Parcelable.Creator<InteractEntryMsgContent> CREATOR = new Parcelable.Creator() {

        public InteractEntryMsgContent createFromParcel(Parcel source) {
            return new InteractEntryMsgContent(source);
        }

        public InteractEntryMsgContent[] newArray(int size) {
            return new InteractEntryMsgContent[size];
        }
    };
}
