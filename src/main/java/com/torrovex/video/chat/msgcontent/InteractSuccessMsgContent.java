/*
 * Carries one user's identity (uid, nickname, face), level, contribution, verify type, experience
 * and six interview and stream geometry values as a message payload. It has two round trips. For
 * JSON, encode writes the fields and the byte[] constructor reads them back. For Parcel,
 * writeToParcel writes them and CREATOR hands the parcel to the Parcel constructor. Each direction
 * handles the class's own fields first and then hands off to the BaseContent common-data helpers.
 * The two sides of each pair must agree on keys or on order. Show and send probabilities are both
 * fixed at 1.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string is the identifier the messaging library uses to match incoming messages to this
 * class. The same string must be used wherever this type is registered or looked up.
 */
@MessageTag(value = "app:interactsuccessmsgcontent", flag = 3)
public class InteractSuccessMsgContent extends BaseContent {

    /**
     * The Parcelable factory. createFromParcel delegates to the Parcel constructor, which reads
     * fields back by position in the order writeToParcel wrote them.
     */
    public static final Creator<InteractSuccessMsgContent> CREATOR = new Creator<InteractSuccessMsgContent>() {
        public InteractSuccessMsgContent createFromParcel(Parcel parcel) {
            return new InteractSuccessMsgContent(parcel);
        }

        public InteractSuccessMsgContent[] newArray(int size) {
            return new InteractSuccessMsgContent[size];
        }
    };

    private String nickName;
    private String faceUrl;
    private String uid;
    private int level;
    private int contribution;
    /**
     * The geometry values are plain doubles carried unchanged. The code applies no unit or range
     * check. JSON decoding sets each one to 0 when its key is absent.
     */
    private double interviewx;
    private double interviewy;
    private double interviewwidth;

    private int verify_type;

    private int currentExp;

    public int getCurrentExp() {
        return currentExp;
    }

    public double getInterviewX() {
        return interviewx;
    }

    public double getInterviewY() {
        return interviewy;
    }

    public double getInterviewHeight() {
        return interviewheight;
    }

    public double getInterviewWidth() {
        return interviewwidth;
    }

    public double getStreamHeight() {
        return streamheight;
    }

    public double getStreamWidth() {
        return streamwidth;
    }

    /**
     * These fields are declared after the getters but belong to the same state. In both the Parcel
     * and JSON forms they travel after interviewwidth, in the order interview height, stream
     * width, stream height.
     */
    private double interviewheight;
    private double streamwidth;
    private double streamheight;

    public int getVerifyType() {
        return verify_type;
    }

    @Override
    public double probabilityOfShow(int level) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int level) {
        return 1;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order: three strings, then four ints, then six doubles, then the common
     * base data. The Parcel constructor reads them back purely by position. Adding or moving a
     * field means changing both methods in step, or every value after the change is misread.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, this.uid);
        ParcelUtils.writeToParcel(parcel, this.nickName);
        ParcelUtils.writeToParcel(parcel, this.faceUrl);
        ParcelUtils.writeToParcel(parcel, this.level);
        ParcelUtils.writeToParcel(parcel, this.contribution);
        ParcelUtils.writeToParcel(parcel, this.verify_type);
        ParcelUtils.writeToParcel(parcel, this.currentExp);
        ParcelUtils.writeToParcel(parcel, this.interviewx);
        ParcelUtils.writeToParcel(parcel, this.interviewy);
        ParcelUtils.writeToParcel(parcel, this.interviewwidth);
        ParcelUtils.writeToParcel(parcel, this.interviewheight);
        ParcelUtils.writeToParcel(parcel, this.streamwidth);
        ParcelUtils.writeToParcel(parcel, this.streamheight);
        writeCommonDataToParcel(parcel);
    }

    /**
     * The strings start as empty text rather than null, so encode writes each string key with an
     * empty value instead of dropping it. All numeric fields start at 0.
     */
    public InteractSuccessMsgContent() {
        uid = "";
        nickName = "";
        faceUrl = "";
    }

    /**
     * Parameters x, y, width and height fill the interview fields, and streamWidth and
     * streamHeight fill the stream fields. Strings are stored exactly as passed, including null.
     */
    public InteractSuccessMsgContent(String uid, String nickName, String faceUrl, int level, int contribution,
                                     int verify_type, int currentExp, double x, double y, double width, double height, double streamWidth, double streamHeight) {
        this.uid = uid;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.level = level;
        this.contribution = contribution;
        this.verify_type = verify_type;
        this.currentExp = currentExp;
        this.interviewx = x;
        this.interviewy = y;
        this.interviewwidth = width;
        this.interviewheight = height;
        this.streamwidth = streamWidth;
        this.streamheight = streamHeight;
    }

    /**
     * Decodes UTF-8 JSON shaped like encode's output. Missing keys fall back to defaults: empty
     * strings, level 1, and 0 for every other number. For example, {"uid":"7"} yields uid "7",
     * nickName "", level 1 and contribution 0. If the text is not valid JSON, the JSONException is
     * caught. The strings then stay null, the numbers stay 0, and the common data is not read.
     */
    public InteractSuccessMsgContent(byte[] data) {
        String decodeData = null;

        try {
            decodeData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject ex = new JSONObject(decodeData);
            this.uid = ex.optString("uid", "");
            this.nickName = ex.optString("nickName", "");
            this.faceUrl = ex.optString("faceUrl", "");
            this.level = ex.optInt("level", 1);
            this.contribution = ex.optInt("contribution", 0);
            this.verify_type = ex.optInt("verify_type", 0);
            this.currentExp = ex.optInt("currentExp", 0);
            interviewx = ex.optDouble("interviewx", 0);
            interviewy = ex.optDouble("interviewy", 0);
            interviewwidth = ex.optDouble("interviewwidth", 0);
            interviewheight = ex.optDouble("interviewheight", 0);
            streamwidth = ex.optDouble("streamwidth", 0);
            streamheight = ex.optDouble("streamheight", 0);
            readCommonDataFromJson(ex);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Mirrors writeToParcel read for read. Each call must match the type and position of the
     * corresponding write.
     */
    public InteractSuccessMsgContent(Parcel parcel) {
        this.uid = ParcelUtils.readFromParcel(parcel);
        this.nickName = ParcelUtils.readFromParcel(parcel);
        this.faceUrl = ParcelUtils.readFromParcel(parcel);
        this.level = ParcelUtils.readIntFromParcel(parcel);
        this.contribution = ParcelUtils.readIntFromParcel(parcel);
        this.verify_type = ParcelUtils.readIntFromParcel(parcel);
        this.currentExp = ParcelUtils.readIntFromParcel(parcel);
        this.interviewx = ParcelUtils.readDoubleFromParcel(parcel);
        this.interviewy = ParcelUtils.readDoubleFromParcel(parcel);
        this.interviewwidth = ParcelUtils.readDoubleFromParcel(parcel);
        this.interviewheight = ParcelUtils.readDoubleFromParcel(parcel);
        this.streamwidth = ParcelUtils.readDoubleFromParcel(parcel);
        this.streamheight = ParcelUtils.readDoubleFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    /**
     * Puts every field under the same key the byte[] constructor reads, then appends the common
     * data. org.json rejects NaN or infinite doubles with a JSONException, so such a geometry
     * value stops the remaining puts. The partly filled object is still serialized. Returns null
     * only if UTF-8 encoding is unsupported.
     */
    public byte[] encode() {
        JSONObject rslt = new JSONObject();

        try {
            rslt.put("uid", this.uid);
            rslt.put("nickName", this.nickName);
            rslt.put("faceUrl", this.faceUrl);
            rslt.put("level", this.level);
            rslt.put("contribution", this.contribution);
            rslt.put("verify_type", this.verify_type);
            rslt.put("currentExp", this.currentExp);
            rslt.put("interviewx", this.interviewx);
            rslt.put("interviewy", this.interviewy);
            rslt.put("interviewwidth", this.interviewwidth);
            rslt.put("interviewheight", this.interviewheight);
            rslt.put("streamwidth", this.streamwidth);
            rslt.put("streamheight", this.streamheight);
            writeCommonDataToJson(rslt);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return rslt.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUid() {
        return this.uid;
    }

    public int getLevel() {
        return this.level;
    }

    public int getContribution() {
        return this.contribution;
    }
}
