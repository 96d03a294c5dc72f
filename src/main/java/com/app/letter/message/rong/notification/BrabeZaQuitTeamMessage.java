/*
 * Defines a message type tagged "live:teambattlequitteam" that carries two strings, uid and
 * inviteid, in three wire forms. encode puts both fields and the base class's common data into a
 * JSON object and returns its UTF-8 bytes. The byte[] and String constructors read the two fields
 * back from that JSON with optString. writeToParcel and the Parcel constructor move the same
 * fields in the same order, then the common data, and CREATOR rebuilds instances through that
 * constructor. The two probability methods allow showing and sending only at a zero or negative
 * priority status.
 */
package com.app.letter.message.rong.notification;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@MessageTag(value = "live:teambattlequitteam", flag = 3)
public class BrabeZaQuitTeamMessage extends BaseContent {

    private String uid;
    private String inviteid;

    public BrabeZaQuitTeamMessage() {
        super();
    }


    @Override
    public byte[] encode() {
        // The keys "uid" and "inviteid" must match the optString keys in both parsing
        // constructors, or decoded messages come back with empty fields.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uid",getUid());
            jsonObj.put("inviteid",getInviteid());
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // UTF-8 matches the charset the byte[] constructor uses to rebuild the JSON string.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public BrabeZaQuitTeamMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString gives an empty string rather than null when a key is absent, so the
            // getters never return null after this constructor parses a JSON object.
            setUid(jsonObject.optString("uid"));
            setInviteid(jsonObject.optString("inviteid"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数。
     * @param in 初始化传入的 Parcel。
     */
    public BrabeZaQuitTeamMessage(Parcel in) {

        // Reads must follow writeToParcel's order exactly: uid, inviteid, then common data.
        // Swapping the first two would cross the strings.
        setUid(ParcelUtils.readFromParcel(in));
        setInviteid(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);

    }

    public String getInviteid() {
        return inviteid;
    }

    public String getUid() {
        return uid;
    }

    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 初始化。
     * @param in JSON 字符串。
     */
    public BrabeZaQuitTeamMessage(String in) {
        try {
            JSONObject jsonObj = new JSONObject(in);
            setUid(jsonObj.optString("uid"));
            setInviteid(jsonObj.optString("inviteid"));

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public static final Parcelable.Creator<BrabeZaQuitTeamMessage> CREATOR = new Parcelable.Creator<BrabeZaQuitTeamMessage>() {

        @Override
        public BrabeZaQuitTeamMessage createFromParcel(Parcel source) {
            return new BrabeZaQuitTeamMessage(source);
        }

        @Override
        public BrabeZaQuitTeamMessage[] newArray(int size) {
            return new BrabeZaQuitTeamMessage[size];
        }

    };

    @Override
    public String toString() {
        StringBuilder sb = CommonUtils2.newBuilderWith("BrabeZaQuitTeamMessage{uid='");
        UiHelper.appendCharJoin(sb, uid, '\'', ", inviteid='");
        return UiHelper.joinChars(sb, inviteid, '\'', '}');
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     * @param dest 对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getUid());
        ParcelUtils.writeToParcel(dest, getInviteid());
        writeCommonDataToParcel(dest);
    }

    @Override
    public double probabilityOfShow(int prioriryStatus) {
        // Any positive priority status suppresses display, so status 2 gives 0. Zero or negative
        // allows it, so status 0 or -1 gives 1.
        if (prioriryStatus > 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public double probabilityOfSend(int prioriryStatus) {
        // Sending uses the same threshold: status 1 gives 0 and status 0 gives 1.
        if (prioriryStatus > 0) {
            return 0;
        }
        return 1;
    }
}
