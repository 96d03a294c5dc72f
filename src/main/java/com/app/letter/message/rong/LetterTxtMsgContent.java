/*
 * Wraps a LetterMsg as the payload of a letter chat message. Its JSON is produced by
 * MessageJsonHelper.msgToJson and parsed back with MessageJsonHelper.parseBaseMsg. encode() turns
 * that JSON into UTF-8 bytes, and the Parcel path hands the field work to LetterMsg itself.
 */
package com.app.letter.message.rong;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:lettermsgcontent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LetterTxtMsgContent extends BaseContent {

    /**
     * Starts as an empty LetterMsg so the field constructor can fill it in place; the byte, Parcel
     * and setter paths replace it with another instance.
     */
    public LetterMsg letterMsg = new LetterMsg();

    public LetterTxtMsgContent() {
    }

    /**
     * Returns null when the helper's string cannot be parsed as JSON, which makes encode() return
     * null as well.
     */
    public JSONObject buildJson() {
        try {
            String msgStr = MessageJsonHelper.msgToJson(letterMsg);
            return new JSONObject(msgStr);
        } catch (JSONException e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = buildJson();
        if(null != jsonObject) {
            try {
                return jsonObject.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setLetterMsg(LetterMsg letterMsg) {
        this.letterMsg = letterMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The LetterMsg writes its own fields after whatever the base class wrote.
        letterMsg.writeToParcel(dest, flags);
    }

    public LetterTxtMsgContent(Parcel parcel) {
        letterMsg = new LetterMsg(parcel);
    }

    public static final Parcelable.Creator<LetterTxtMsgContent> CREATOR = new Parcelable.Creator<LetterTxtMsgContent>() {
        @Override
        public LetterTxtMsgContent createFromParcel(Parcel parcel) {
            return new LetterTxtMsgContent(parcel);
        }

        @Override
        public LetterTxtMsgContent[] newArray(int i) {
            return new LetterTxtMsgContent[i];
        }
    };

    /**
     * Copies each argument straight onto the default LetterMsg instance, with no checks.
     */
    public LetterTxtMsgContent(String sid, String rid, String time, int type, String content, String extra, String uname,
            int level, String sex, String face, int verify, int relation, String extra1,int version,int miniversion) {
        letterMsg.sid = sid;
        letterMsg.rid = rid;
        letterMsg.time = time;
        letterMsg.type = type;
        letterMsg.content = content;
        letterMsg.extra = extra;
        letterMsg.uname = uname;
        letterMsg.level = level;
        letterMsg.sex = sex;
        letterMsg.face = face;
        letterMsg.verify = verify;
        letterMsg.relation = relation;
        letterMsg.extra1 = extra1;
        letterMsg.version = version;
        letterMsg.miniversion = miniversion;
    }

    /**
     * If UTF-8 decoding fails, letterMsg keeps its empty default. The cast throws
     * ClassCastException when the parsed message is not a LetterMsg.
     */
    public LetterTxtMsgContent(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            letterMsg = (LetterMsg) MessageJsonHelper.parseBaseMsg(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both probabilities are fixed at 1 whatever type is passed.
     */
    @Override
    public double probabilityOfShow(int type) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int type) {
        return 1;
    }

}
