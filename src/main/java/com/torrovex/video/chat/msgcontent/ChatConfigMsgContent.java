/*
 * Carries a chat configuration message made of a target user id, a host user id and an integer
 * flag. It converts to and from an Android Parcel and a UTF-8 JSON byte array. The Parcel
 * constructor reads the fields in the order writeToParcel writes them, and the byte-array
 * constructor reads the keys that encode writes. In both formats the inherited common data comes
 * after the class's own fields. Send and show probabilities are 1.0 at every level.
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

@MessageTag(value = "app:chatconfigmsgcontent", flag = 3)
public class ChatConfigMsgContent extends BaseContent {
    /**
     * Android uses this creator to rebuild instances through the Parcel constructor, and to
     * allocate typed arrays of the requested size.
     */
    public static final Parcelable.Creator<ChatConfigMsgContent> CREATOR = new Parcelable.Creator<ChatConfigMsgContent>() {
        @Override
        public ChatConfigMsgContent createFromParcel(Parcel source) {
            return new ChatConfigMsgContent(source);
        }

        @Override
        public ChatConfigMsgContent[] newArray(int size) {
            return new ChatConfigMsgContent[size];
        }
    };
    /**
     * These defaults stay in place when JSON parsing stops part way, so a failed decode leaves
     * empty ids and a flag of 0 rather than nulls.
     */
    private String mtarget_uid = "";
    private String mhost_uid = "";
    private int mall_blocked_from_host = 0;

    public ChatConfigMsgContent(String target_uid, String host_uid, int all_blocked_from_host) {
        this.mtarget_uid = target_uid;
        this.mhost_uid = host_uid;
        this.mall_blocked_from_host = all_blocked_from_host;
    }

    /**
     * Reads the three fields in the order writeToParcel wrote them and then the common data.
     * Changing the order on only one side would misalign every later value.
     */
    public ChatConfigMsgContent(Parcel in) {
        this.mtarget_uid = ParcelUtils.readFromParcel(in);
        this.mhost_uid = ParcelUtils.readFromParcel(in);
        this.mall_blocked_from_host = ParcelUtils.readIntFromParcel(in);
        readCommonDataFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.mtarget_uid);
        ParcelUtils.writeToParcel(dest, this.mhost_uid);
        // Boxing the int selects the Integer overload of writeToParcel, which pairs with
        // readIntFromParcel in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.mall_blocked_from_host));
        writeCommonDataToParcel(dest);
    }

    /**
     * Decodes the JSON that encode produces. target_uid and host_uid are required: if either is
     * missing, getString throws, the exception is caught, and any fields after it plus the common
     * data stay unread. The flag is read with optInt, so a missing key gives 0.
     */
    public ChatConfigMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonSelf = new JSONObject(jsonStr);
            this.mtarget_uid = jsonSelf.getString("target_uid");
            this.mhost_uid = jsonSelf.getString("host_uid");
            this.mall_blocked_from_host = jsonSelf.optInt("all_blocked_from_host");
            readCommonDataFromJson(jsonSelf);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        // The result stays null, and null is returned, only when UTF-8 is unsupported. A JSON put
        // failure still returns the bytes of whatever keys were added before it.
        byte[] result = null;
        JSONObject jsonSelf = new JSONObject();
        try {
            jsonSelf.put("target_uid", this.mtarget_uid);
            jsonSelf.put("host_uid", this.mhost_uid);
            jsonSelf.put("all_blocked_from_host", this.mall_blocked_from_host);
            writeCommonDataToJson(jsonSelf);
        } catch (JSONException e1) {
            e1.getMessage();
        }
        try {
            result = jsonSelf.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public double probabilityOfSend(int level) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int level) {
        return 1.0d;
    }

    public String getHostUid() {
        return this.mhost_uid;
    }

    public String getTargetUid() {
        return this.mtarget_uid;
    }

    public int getall_blocked_from_host() {
        return this.mall_blocked_from_host;
    }
}
