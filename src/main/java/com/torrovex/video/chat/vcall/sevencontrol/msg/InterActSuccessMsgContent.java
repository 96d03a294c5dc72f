/*
 * Carries a guest's profile and on-screen seat layout in the multi-seat call as a flag-3 chat
 * message tagged "app:interactninesuccesscontent". The sender builds it from SevenVcallData and a
 * grid seat index. The seat rectangle comes from Beam9DimensUtils and the frame size from
 * ChatStateUtil. encode writes the fields as UTF-8 JSON, and the byte[] constructor reads them
 * back, filling defaults for absent keys. writeToParcel and the Parcel constructor copy the same
 * fields through a Parcel. In both formats the base class's common data follows this class's own
 * fields.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.os.Parcel;
import android.os.Parcelable;

import app.vcall.SevenVcallData;

import chat.ChatStateUtil;

import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:interactninesuccesscontent")
public class InterActSuccessMsgContent extends BaseContent {

    private String uid;
    private String nickName;
    private String faceUrl;
    private int level;
    private int contribution;
    private int verify_type;
    private int currentExp;

    /**
     * Left and top of the guest's seat rectangle from Beam9DimensUtils.getGridRect, paired with
     * the width and height below, all carried as doubles in JSON and Parcel.
     */
    private double interviewx;     //  interview的x
    private double interviewy;

    private double interviewwidth;   //  interview的width
    private double interviewheight;

    /**
     * Whole-stream size copied from ChatStateUtil.width and height at construction, sent alongside
     * the seat rectangle.
     */
    private double streamwidth;
    private double streamheight;

    private int index;

    /**
     * Set to 1 when the call data reports the camera closed; isCameraOpen below always holds the
     * opposite bit when built from call data.
     */
    private int cameraopen;

    private int isCameraOpen;

    private int mute;

    private int isBroadcaster;

    /**
     * Copied from SevenVcallData.lastTime and written under the lowercase JSON key start_ts.
     */
    private long start_TS;

    /**
     * Empty strings make encode write these three keys as empty text rather than null; all numeric
     * fields stay 0.
     */
    public InterActSuccessMsgContent() {
        uid = "";
        nickName = "";
        faceUrl = "";
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("nickName", nickName);
            jsonObject.put("faceUrl", faceUrl);
            jsonObject.put("level", level);
            jsonObject.put("contribution", contribution);
            jsonObject.put("verify_type", verify_type);
            jsonObject.put("currentExp", currentExp);
            jsonObject.put("interviewx", interviewx);
            jsonObject.put("interviewy", interviewy);
            jsonObject.put("interviewwidth", interviewwidth);
            jsonObject.put("interviewheight", interviewheight);
            jsonObject.put("streamwidth", streamwidth);
            jsonObject.put("streamheight", streamheight);
            jsonObject.put("index", index);
            jsonObject.put("cameraopen", cameraopen);
            jsonObject.put("isCameraOpen", isCameraOpen);
            jsonObject.put("mute", mute);
            jsonObject.put("isBroadcaster", isBroadcaster);
            jsonObject.put("start_ts", start_TS);

            // The base-class fields go in after this class's own keys; the byte[] constructor
            // reads them back with readCommonDataFromJson.
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getCameraopen() {
        return cameraopen;
    }

    public int getContribution() {
        return contribution;
    }

    public int getCurrentExp() {
        return currentExp;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getIndex() {
        return index;
    }

    public double getInterviewHeight() {
        return interviewheight;
    }

    public double getInterviewWidth() {
        return interviewwidth;
    }

    public double getInterviewX() {
        return interviewx;
    }

    public double getInterviewY() {
        return interviewy;
    }

    public int getIsCameraOpen() {
        return isCameraOpen;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public long getStart_TS() {
        return start_TS;
    }


    public double getStreamHeight() {
        return streamheight;
    }

    public double getStreamWidth() {
        return streamwidth;
    }

    public String getUid() {
        return uid;
    }

    public int getVerifyType() {
        return verify_type;
    }


    public void setCameraopen(int cameraopen) {
        this.cameraopen = cameraopen;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsCameraOpen(int isCameraOpen) {
        this.isCameraOpen = isCameraOpen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.uid);
        ParcelUtils.writeToParcel(dest, this.nickName);
        ParcelUtils.writeToParcel(dest, this.faceUrl);
        ParcelUtils.writeToParcel(dest, this.level);
        ParcelUtils.writeToParcel(dest, this.contribution);
        ParcelUtils.writeToParcel(dest, this.verify_type);
        ParcelUtils.writeToParcel(dest, this.currentExp);
        ParcelUtils.writeToParcel(dest, this.interviewx);
        ParcelUtils.writeToParcel(dest, this.interviewy);
        ParcelUtils.writeToParcel(dest, this.interviewwidth);
        ParcelUtils.writeToParcel(dest, this.interviewheight);
        ParcelUtils.writeToParcel(dest, this.streamwidth);
        ParcelUtils.writeToParcel(dest, this.streamheight);
        ParcelUtils.writeToParcel(dest, this.index);
        ParcelUtils.writeToParcel(dest, this.cameraopen);
        ParcelUtils.writeToParcel(dest, this.mute);
        ParcelUtils.writeToParcel(dest, this.isBroadcaster);
        ParcelUtils.writeToParcel(dest, this.start_TS);
        ParcelUtils.writeToParcel(dest, this.isCameraOpen);

        writeCommonDataToParcel(dest);
    }

    /**
     * Android rebuilds instances from a Parcel through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<InterActSuccessMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public InterActSuccessMsgContent createFromParcel(Parcel source) {
            return new InterActSuccessMsgContent(source);
        }

        @Override
        public InterActSuccessMsgContent[] newArray(int size) {
            return new InterActSuccessMsgContent[size];
        }
    };

    /**
     * vCallUser.level, contribution and verifyType must be decimal integer strings, since
     * Integer.parseInt throws NumberFormatException otherwise. currentExp is narrowed to int by a
     * cast.
     */
    public InterActSuccessMsgContent(SevenVcallData vcallData, int grid) {
        VCallUser vCallUser = vcallData.vCallUser;
        this.uid = vCallUser.uid;
        this.nickName = vCallUser.nickname;
        this.faceUrl = vCallUser.face;
        this.level = Integer.parseInt(vCallUser.level);
        this.contribution = Integer.parseInt(vcallData.vCallUser.contribution);
        this.verify_type = Integer.parseInt(vcallData.vCallUser.verifyType);
        this.currentExp = (int) vcallData.vCallUser.currentExp;

        this.streamwidth = ChatStateUtil.width;
        this.streamheight = ChatStateUtil.height;

        this.index = grid;
        // getGridRect(grid) is called once per value, so all four numbers describe one seat only
        // if each call returns the same rectangle for the same grid.
        this.interviewx = Beam9DimensUtils.getGridRect(grid).left;
        this.interviewy = Beam9DimensUtils.getGridRect(grid).top;

        this.interviewwidth = Beam9DimensUtils.getGridRect(grid).width();
        this.interviewheight = Beam9DimensUtils.getGridRect(grid).height();

        // Example: cameraClosed true gives cameraopen 1 and isCameraOpen 1 ^ 1 = 0; cameraClosed
        // false gives 0 and 1.
        this.cameraopen = vcallData.cameraClosed ? 1 : 0;
        this.isCameraOpen = this.cameraopen ^ 1;

        // A newly built message always goes out with mute and isBroadcaster at 0.
        this.mute = 0;
        this.isBroadcaster = 0;

        this.start_TS = vcallData.lastTime;
    }

    /**
     * Decodes encode's output. Missing keys take these defaults: level 1, isCameraOpen 1, empty
     * text, and 0 for everything else. A JSONException keeps the fields read so far and leaves the
     * rest unset.
     */
    public InterActSuccessMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            uid = jsonObject.optString("uid", "");
            nickName = jsonObject.optString("nickName", "");
            faceUrl = jsonObject.optString("faceUrl", "");
            level = jsonObject.optInt("level", 1);
            contribution = jsonObject.optInt("contribution", 0);
            verify_type = jsonObject.optInt("verify_type", 0);
            currentExp = jsonObject.optInt("currentExp", 0);
            interviewx = jsonObject.optDouble("interviewx", 0);
            interviewy = jsonObject.optDouble("interviewy", 0);
            interviewwidth = jsonObject.optDouble("interviewwidth", 0);
            interviewheight = jsonObject.optDouble("interviewheight", 0);
            streamwidth = jsonObject.optDouble("streamwidth", 0);
            streamheight = jsonObject.optDouble("streamheight", 0);
            index = jsonObject.optInt("index", 0);
            cameraopen = jsonObject.optInt("cameraopen", 0);
            isCameraOpen = jsonObject.optInt("isCameraOpen", 1);
            mute = jsonObject.optInt("mute", 0);
            isBroadcaster = jsonObject.optInt("isBroadcaster", 0);
            start_TS = jsonObject.optLong("start_ts", 0);

            readCommonDataFromJson(jsonObject);

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Mirrors writeToParcel field for field, including isCameraOpen after start_TS and the common
     * data read last.
     */
    public InterActSuccessMsgContent(Parcel parcel) {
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
        this.index = ParcelUtils.readIntFromParcel(parcel);
        this.cameraopen = ParcelUtils.readIntFromParcel(parcel);
        this.mute = ParcelUtils.readIntFromParcel(parcel);
        this.isBroadcaster = ParcelUtils.readIntFromParcel(parcel);
        this.start_TS = ParcelUtils.readLongFromParcel(parcel);
        this.isCameraOpen = ParcelUtils.readIntFromParcel(parcel);

        readCommonDataFromParcel(parcel);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public double probabilityOfSend(int i) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0d;
    }

}
