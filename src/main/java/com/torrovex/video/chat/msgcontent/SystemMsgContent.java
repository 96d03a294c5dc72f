/*
 * Carries a system text message together with live and user ids, a showSeat display mode, an
 * isWork code, a jump target id and optional leaderboard data held in a LeaderBoardInfo. Several
 * constructors build outgoing messages with different showSeat defaults. The byte-array
 * constructor decodes the UTF-8 JSON payload and flattens the nested ext object into msgType and
 * leaderBoardInfo, and encode writes JSON back out. writeToParcel and the Parcel constructor copy
 * the state field by field, with BaseContent's common data at the end on both sides.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrovex.video.chat.leaderboard.LeaderBoardInfo;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:systemmsgcontent", flag = 3)
public class SystemMsgContent extends BaseContent {

    private String mMessage;
    private String mLiveId;
    private String mUserId;
    private int msgType;
    /**
     * Values for showSeat. The message/vid/uid constructor and JSON decoding leave it at
     * SYSMSG_SHOW_TOP, while the single-message and rank constructors set SYSMSG_SHOW_MSG.
     */
    public static final int SYSMSG_SHOW_TOP = 0;
    public static final int SYSMSG_SHOW_BOTH = 1;
    public static final int SYSMSG_SHOW_MSG = 2;

    public static final Parcelable.Creator<SystemMsgContent> CREATOR = new Parcelable.Creator() {
        public SystemMsgContent createFromParcel(Parcel p) {
            return new SystemMsgContent(p);
        }

        public SystemMsgContent[] newArray(int size) {
            return new SystemMsgContent[size];
        }
    };
    /**
     * Only the message/uid/rank constructor sets rank. Neither encode nor the parcel methods carry
     * it, so a decoded or unparceled copy reads 0.
     */
    private int rank;
    private int showSeat = 0;
    private int isWork = 0;
    private String jumpVid;
    /**
     * Starts as an empty instance, so it stays non-null when a payload has no ext object, and
     * encode then still writes an ext block.
     */
    private LeaderBoardInfo leaderBoardInfo = new LeaderBoardInfo();

    public SystemMsgContent(String message, String vid, String uid) {
        this.mMessage = message;
        this.mLiveId = vid;
        this.mUserId = uid;
    }

    /**
     * showMsg becomes the showSeat value as given. uid and vid are set to empty strings rather
     * than left null.
     */
    public SystemMsgContent(String message, int showMsg) {
        this.mMessage = message;
        this.showSeat = showMsg;
        this.mUserId = "";
        this.mLiveId = "";
    }

    public SystemMsgContent(String message) {
        this.mMessage = message;
        this.mUserId = "";
        this.mLiveId = "";
        this.showSeat = SYSMSG_SHOW_MSG;
    }

    public SystemMsgContent(String message, String uid, int rank) {
        this.mMessage = message;
        this.mUserId = uid;
        this.mLiveId = "";
        this.rank = rank;
        this.showSeat = SYSMSG_SHOW_MSG;
    }

    /**
     * Reads top-level keys with empty or zero defaults: the discarded key feeds isWork, jump_vid
     * feeds jumpVid, and showSeat defaults to SYSMSG_SHOW_TOP. Common data is read last, so a
     * JSONException raised earlier skips it.
     */
    public SystemMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            mMessage = json.optString("msg", "");
            mLiveId = json.optString("vid", "");
            mUserId = json.optString("uid", "");
            showSeat = json.optInt("showSeat", SYSMSG_SHOW_TOP);
            isWork = json.optInt("discarded", 0);
            jumpVid = json.optString("jump_vid", "");
            // When ext is present, ext_type goes to msgType, and a new leaderBoardInfo takes
            // anchor_id, pos_type, first_surplus_time, countdown and position. The whole ext text
            // is also handed to parseContributionList.
            JSONObject extJSON = json.optJSONObject("ext");
            if (extJSON != null) {
                msgType = extJSON.optInt("ext_type");
                leaderBoardInfo = new LeaderBoardInfo();
                leaderBoardInfo.uid = extJSON.optString("anchor_id");
                leaderBoardInfo.rankType = extJSON.optInt("pos_type");
                leaderBoardInfo.rankLeftTime = extJSON.optInt("first_surplus_time");
                leaderBoardInfo.boxLeftTime = extJSON.optInt("countdown");
                leaderBoardInfo.homePosition = extJSON.optInt("position");
                leaderBoardInfo.parseContributionList(extJSON.toString());
            }
            readCommonDataFromJson(json);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            // These getters turn null into an empty string, so msg, vid and uid are present as
            // string values in the output.
            json.put("msg", getMessage());
            json.put("vid", getLiveId());
            json.put("uid", getUserId());
            json.put("showSeat", getShowSeat());
            // ext starts from leaderBoardInfo.toJson, and ext_type is added to it so that msgType
            // can be read back by the byte-array constructor.
            if (leaderBoardInfo != null) {
                JSONObject extJSON = leaderBoardInfo.toJson();
                extJSON.put("ext_type", msgType);
                json.put("ext", extJSON);
            }
            writeCommonDataToJson(json);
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
        // Write order is message, live id, user id, showSeat, isWork, msgType, leaderBoardInfo,
        // jumpVid, then common data. The Parcel constructor reads the same sequence, and changing
        // one side alone shifts every later field.
        ParcelUtils.writeToParcel(dest, this.getMessage());
        ParcelUtils.writeToParcel(dest, this.getLiveId());
        ParcelUtils.writeToParcel(dest, this.getUserId());
        ParcelUtils.writeToParcel(dest, this.getShowSeat());
        ParcelUtils.writeToParcel(dest, this.getIsWork());
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, leaderBoardInfo);
        ParcelUtils.writeToParcel(dest, this.getJumpVid());
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SystemMsgContent(Parcel p) {
        mMessage = ParcelUtils.readFromParcel(p);
        mLiveId = ParcelUtils.readFromParcel(p);
        mUserId = ParcelUtils.readFromParcel(p);
        showSeat = ParcelUtils.readIntFromParcel(p);
        isWork = ParcelUtils.readIntFromParcel(p);
        msgType = ParcelUtils.readIntFromParcel(p);
        leaderBoardInfo = ParcelUtils.readFromParcel(p, LeaderBoardInfo.class);
        jumpVid = ParcelUtils.readFromParcel(p);
        readCommonDataFromParcel(p);
    }

    /**
     * Despite its name, this assigns messageCode to isWork and returns nothing. The no-argument
     * getIsWork is the reader.
     */
    public void getIsWork(int messageCode) {
        this.isWork = messageCode;
    }

    public int getShowSeat() {
        return showSeat;
    }

    public void setShowSeat(int showSeat) {
        this.showSeat = showSeat;
    }

    /**
     * Returns an empty string instead of null. getLiveId and getUserId below do the same.
     */
    public String getMessage() {
        return mMessage == null ? "" : mMessage;
    }

    public String getLiveId() {
        return mLiveId == null ? "" : mLiveId;
    }

    public String getUserId() {
        return mUserId == null ? "" : mUserId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getRank() {
        return rank;
    }

    public int getIsWork() {
        return isWork;
    }

    @Override
    public String toString() {
        return "SystemMsgContent{" +
                "mMessage='" + mMessage + '\'' +
                ", mLiveId='" + mLiveId + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", showSeat=" + showSeat +
                ", isWork=" + isWork +
                ", msgType=" + msgType +
                ", jumpVid=" + jumpVid +
                ", leaderBoardInfo=" + leaderBoardInfo +
                '}';
    }

    public String getJumpVid() {
        return jumpVid;
    }

    public LeaderBoardInfo getLeaderBoardInfo() {
        return leaderBoardInfo;
    }
}
