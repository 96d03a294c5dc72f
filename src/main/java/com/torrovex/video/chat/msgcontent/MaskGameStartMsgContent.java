/*
 * Carries a mask-game start notice: time left in the game, the anchor's site-wide rank and star
 * total, and three mask timers. encode and the byte[] constructor round-trip through JSON, and
 * writeToParcel and the Parcel constructor round-trip through a Parcel in a fixed field order.
 * Each format puts this class's six ints first and base-class common data last.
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

@MessageTag(value = "app:halloween2startmsgcontent", flag = 3)
public class MaskGameStartMsgContent extends BaseContent {

    /**
     * The m-prefixed fields are serialized under unprefixed JSON keys, so renaming a field leaves
     * the wire format unchanged while renaming a key breaks decoding.
     */
    private int mLeftTime; //游戏结束时间
    private int mAnchorRank; //主播当前全站排名
    private int mAnchorTotal; //主播当前全站星星总数
    private int maskTime1; //佩戴面具锁手机时间
    private int maskTime2; //直到换下一个mask之前占位符
    private int maskTime3; //直到换下一局时间

    public MaskGameStartMsgContent() {
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // Keys leftTime, anchorRank and anchorTotal must match the ones read in the byte[]
            // constructor.
            object.put("leftTime" , mLeftTime);
            object.put("anchorRank" , mAnchorRank);
            object.put("anchorTotal" , mAnchorTotal);
            object.put("maskTime1" , maskTime1);
            object.put("maskTime2" , maskTime2);
            object.put("maskTime3" , maskTime3);

            writeCommonDataToJson(object);

        } catch (JSONException e) {
            // The exception is dropped and encoding continues with the keys already put.
            e.getMessage();
        }
        try {
            // Java requires UTF-8 support, so the null return below should not occur in practice.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public double probabilityOfSend(int current) {
        // The argument is ignored; the message is sent and shown with probability 1.
        return 1D;
    }

    @Override
    public double probabilityOfShow(int current) {
        return 1D;
    }


    public int getAnchorRank() {
        return mAnchorRank;
    }

    public int getAnchorTotal() {
        return mAnchorTotal;
    }

    public int getLeftTime() {
        return mLeftTime;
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

    public void setAnchorRank(int mAnchorRank) {
        this.mAnchorRank = mAnchorRank;
    }

    public void setAnchorTotal(int mAnchorTotal) {
        this.mAnchorTotal = mAnchorTotal;
    }

    public void setLeftTime(int mLeftTime) {
        this.mLeftTime = mLeftTime;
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
     * Reads follow writeToParcel's order; the ints carry no tags, so a reorder would swap values
     * without any error.
     */
    public MaskGameStartMsgContent(Parcel in) {
        mLeftTime = ParcelUtils.readIntFromParcel(in);
        mAnchorRank = ParcelUtils.readIntFromParcel(in);
        mAnchorTotal = ParcelUtils.readIntFromParcel(in);
        maskTime1 = ParcelUtils.readIntFromParcel(in);
        maskTime2 = ParcelUtils.readIntFromParcel(in);
        maskTime3 = ParcelUtils.readIntFromParcel(in);

        readCommonDataFromParcel(in);
    }
    public MaskGameStartMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            // If decoding fails, jsonStr stays null and the parse below has no text.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);


            // A missing key yields 0, e.g. {"leftTime":60} gives 60 left with rank, total and all
            // timers 0.
            this.mLeftTime = jsonObj.optInt("leftTime");
            this.mAnchorRank = jsonObj.optInt("anchorRank");
            this.mAnchorTotal = jsonObj.optInt("anchorTotal");
            this.maskTime1 = jsonObj.optInt("maskTime1");
            this.maskTime2 = jsonObj.optInt("maskTime2");
            this.maskTime3 = jsonObj.optInt("maskTime3");


            readCommonDataFromJson(jsonObj);

        } catch (JSONException e) {
            e.getMessage();
        }
    }
    /**
     * Android rebuilds instances from a Parcel through this creator and the Parcel constructor.
     */
    public static final Parcelable.Creator<MaskGameStartMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public MaskGameStartMsgContent createFromParcel(Parcel source) {
            return new MaskGameStartMsgContent(source);
        }

        @Override
        public MaskGameStartMsgContent[] newArray(int size) {
            return new MaskGameStartMsgContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.mLeftTime);
        ParcelUtils.writeToParcel(dest, this.mAnchorRank);
        ParcelUtils.writeToParcel(dest, this.mAnchorTotal);
        ParcelUtils.writeToParcel(dest, this.maskTime1);
        ParcelUtils.writeToParcel(dest, this.maskTime2);
        ParcelUtils.writeToParcel(dest, this.maskTime3);
        writeCommonDataToParcel(dest);
    }

}
