/*
 * Carries a system control message with a numeric type, three string ids (sid, rid, vid), a long
 * time, a msgtype and an extra string, and converts it between three forms. The byte-array
 * constructor reads a UTF-8 JSON payload and encode writes one. writeToParcel writes an Android
 * Parcel, which is read back through CREATOR and the Parcel constructor. Both paths call
 * BaseContent's common-data helpers, and each read side must call them at the same position as its
 * write side. TypeEm lists the accepted type codes, and isvalid checks the decoded type against
 * them; canClick is a local flag kept beside the transported data.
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

@MessageTag(value = "app:sysmsgcontrolcontent", flag = 3)
public class SysmsgControlMsgContent extends BaseContent {
    private int type;
    private String sid;
    private String rid;
    private String vid;
    private long time;
    private int msgtype;
    private String extra;
    /**
     * Neither encode nor writeToParcel writes this field, so a copy built from JSON or from a
     * Parcel starts at true whatever the sender had.
     */
    private boolean canClick = true;    //是否可点击

    public static final Parcelable.Creator<SysmsgControlMsgContent> CREATOR = new Parcelable.Creator() {
        public SysmsgControlMsgContent createFromParcel(Parcel p) {
            return new SysmsgControlMsgContent(p);
        }

        public SysmsgControlMsgContent[] newArray(int size) {
            return new SysmsgControlMsgContent[size];
        }
    };

    /**
     * Parses the UTF-8 JSON payload. If the type key is absent, type falls back to -1, which
     * isvalid rejects. If the payload is not valid JSON, the exception is swallowed and type stays
     * 0, which is also rejected. Absent string keys become empty strings through optString, and an
     * absent time or msgtype reads as 0.
     */
    public SysmsgControlMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            jsonStr = null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            readCommonDataFromJson(json);
            type = json.optInt("type", -1);
            sid = json.optString("sid");
            rid = json.optString("rid");
            vid = json.optString("vid");
            time = json.optLong("time");
            msgtype = json.optInt("msgtype");
            extra = json.optString("extra");
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            writeCommonDataToJson(json);
            json.put("type", type);
            json.put("sid", sid);
            json.put("rid", rid);
            json.put("vid", vid);
            json.put("time", time);
            json.put("msgtype", msgtype);
            json.put("extra", extra);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0;
    }

    @Override
    public double probabilityOfSend(int i) {
        return 1.0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Common data goes first, then type, sid, rid, vid, time, msgtype and extra. The Parcel
        // constructor must read in exactly this sequence, or every later field is read from the
        // wrong slot.
        writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, sid);
        ParcelUtils.writeToParcel(dest, rid);
        ParcelUtils.writeToParcel(dest, vid);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, msgtype);
        ParcelUtils.writeToParcel(dest, extra);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SysmsgControlMsgContent(Parcel p) {
        readCommonDataFromParcel(p);
        type = ParcelUtils.readIntFromParcel(p);
        sid = ParcelUtils.readFromParcel(p);
        rid = ParcelUtils.readFromParcel(p);
        vid = ParcelUtils.readFromParcel(p);
        time = ParcelUtils.readLongFromParcel(p);
        msgtype = ParcelUtils.readIntFromParcel(p);
        extra = ParcelUtils.readFromParcel(p);

    }

    public int getType() {
        return type;
    }

    public String getSid() {
        return sid;
    }

    public String getRid() {
        return rid;
    }

    public String getVid() {
        return vid;
    }

    public long getTime() {
        return time;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Known type codes 1 to 5. isvalid accepts a type only if it equals one of these values, so a
     * new code needs an entry here to pass.
     */
    public static enum TypeEm {
        SYSMSG_TYPE_BLOCK(1),
        SYSMSG_TYPE_WARN(2),
        SYSMSG_TYPE_NAMING_GIFT_GET(3),
        SYSMSG_TYPE_NAMING_GIFT_LOSS(4),
        SYSMSG_TYPE_BASKETBALL_GAME(5);

        private final int type;

        TypeEm(int value) {
            type = value;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Scans every TypeEm constant in turn. For example, type 5 matches SYSMSG_TYPE_BASKETBALL_GAME
     * and returns true, while type 6 or the default -1 matches nothing and returns false.
     */
    public boolean isvalid() {
        //判断type是否为已定义的TypeEm之一
        for (int i = 0; i < TypeEm.values().length; i++) {
            if (getType() == TypeEm.values()[i].getType()) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
