/*
 * Carries one mask-game event, a mask id plus lock type and timers, as a chat message payload the
 * messaging library can send, store and pass between Android components. encode and the byte[]
 * constructor form a JSON round trip whose keys equal the field names. writeToParcel and the
 * Parcel constructor form a Parcel round trip whose read order must match the write order field
 * for field. Both paths handle the six ints first and then hand the same JSON object or parcel to
 * the base class's common-data methods.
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

@MessageTag(value = "app:halloween2maskmsgcontent", flag = 3)
public class MaskGameMaskMsgContent extends BaseContent {

    private int lockType; //锁定手机类型
    private int maskId; //主播带上面具id
    private int lockTime; //锁定手机时间
    private int maskTime1; //保持面具状态时间
    private int maskTime2; //直到换下一个mask之前占位符
    private int maskTime3; //直到换下一局时间

    public static final int TYPE_UNLOCK = 0;
    public static final int TYPE_LOCK  = 1;
    public static final int TYPE_DELAY = 2;


    public MaskGameMaskMsgContent() {
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("lockType" , lockType);
            object.put("maskId" , maskId);
            object.put("lockTime" , lockTime);
            object.put("maskTime1" , maskTime1);
            object.put("maskTime2" , maskTime2);
            object.put("maskTime3" , maskTime3);

            writeCommonDataToJson(object);

        } catch (JSONException e) {
            // The exception is read and dropped, so encoding goes on with whatever keys were put
            // before the failure.
            e.getMessage();
        }
        try {
            // Java requires every runtime to support UTF-8, so the null below is reached only if
            // getBytes throws.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public double probabilityOfSend(int current) {
        // The argument is ignored; both send and show probabilities are fixed at 1 for this type.
        return 1D;
    }

    @Override
    public double probabilityOfShow(int current) {
        return 1D;
    }

    public int getLockTime() {
        return lockTime;
    }

    public int getLockType() {
        return lockType;
    }

    public int getMaskId() {
        return maskId;
    }

    public int getMaskTime1() {
        return maskTime1;
    }

    public int getMaskTime2() {
        return maskTime2;
    }

    public int getMaskTime3() {
        return maskTime3;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setMaskId(int maskId) {
        this.maskId = maskId;
    }

    public void setMaskTime1(int maskTime1) {
        this.maskTime1 = maskTime1;
    }

    public void setMaskTime2(int maskTime2) {
        this.maskTime2 = maskTime2;
    }

    public void setMaskTime3(int maskTime3) {
        this.maskTime3 = maskTime3;
    }

    /**
     * Reads must follow writeToParcel's order exactly, since a parcel has no keys; swapping two
     * reads silently mixes up values such as lockTime and maskTime1.
     */
    public MaskGameMaskMsgContent(Parcel in) {
        lockType = ParcelUtils.readIntFromParcel(in);
        maskId = ParcelUtils.readIntFromParcel(in);
        lockTime = ParcelUtils.readIntFromParcel(in);
        maskTime1 = ParcelUtils.readIntFromParcel(in);
        maskTime2 = ParcelUtils.readIntFromParcel(in);
        maskTime3 = ParcelUtils.readIntFromParcel(in);

        // Base-class data comes last because writeToParcel writes it last.
        readCommonDataFromParcel(in);
    }
    public MaskGameMaskMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            // If decoding fails, jsonStr stays null and the parse below gets no text.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);


            // optInt yields 0 for a missing key, e.g. {"maskId":5} gives maskId 5 with lockType
            // and all timers 0.
            this.lockType = jsonObj.optInt("lockType");
            this.maskId = jsonObj.optInt("maskId");
            this.lockTime = jsonObj.optInt("lockTime");
            this.maskTime1 = jsonObj.optInt("maskTime1");
            this.maskTime2 = jsonObj.optInt("maskTime2");
            this.maskTime3 = jsonObj.optInt("maskTime3");


            readCommonDataFromJson(jsonObj);

        } catch (JSONException e) {
            e.getMessage();
        }
    }
    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<MaskGameMaskMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public MaskGameMaskMsgContent createFromParcel(Parcel source) {
            return new MaskGameMaskMsgContent(source);
        }

        @Override
        public MaskGameMaskMsgContent[] newArray(int size) {
            return new MaskGameMaskMsgContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, this.lockType);
        ParcelUtils.writeToParcel(dest, this.maskId);
        ParcelUtils.writeToParcel(dest, this.lockTime);
        ParcelUtils.writeToParcel(dest, this.maskTime1);
        ParcelUtils.writeToParcel(dest, this.maskTime2);
        ParcelUtils.writeToParcel(dest, this.maskTime3);
        writeCommonDataToParcel(dest);
    }
}
