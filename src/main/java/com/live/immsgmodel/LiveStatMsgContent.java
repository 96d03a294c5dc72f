/*
 * Carries a snapshot of live stream statistics (ping times, bitrate and frame figures, chatroom
 * counts, interact mode, beam info and more) as a message body that moves two ways: as UTF-8 JSON
 * through encode and the byte-array constructor, and through an Android Parcel through
 * writeToParcel and the Parcel constructor. Each pair must agree: encode writes the JSON keys the
 * byte constructor reads, and the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. The long constructor builds a fresh snapshot and derives some fields
 * from its arguments. toDescString renders a received snapshot as display text and fixes its
 * display time and delay on first use.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.toast.NtpClock;

@MessageTag(value = "app:livestatmsgcontent", flag = 16)
public class LiveStatMsgContent extends BaseContent {

    /**
     * Android rebuilds instances from a Parcel through this public static creator, which hands the
     * Parcel to the Parcel constructor below.
     */
    public static final Parcelable.Creator<LiveStatMsgContent> CREATOR =
            new Parcelable.Creator<LiveStatMsgContent>() {
                @Override
                public LiveStatMsgContent createFromParcel(Parcel source) {
                    return new LiveStatMsgContent(source);
                }

                @Override
                public LiveStatMsgContent[] newArray(int size) {
                    return new LiveStatMsgContent[size];
                }
            };

    private String sUid = "";
    private long mPingGoogle;
    private long mPingKSY;
    private long mPingWS;
    private long bitrate;
    private long vsp;
    private long vdp;
    private String verCode;
    private long utcTick;
    private boolean mIsPoorStreaming;
    private long mChatroomPraiseCount;
    private long mChatroomUserCount;
    private long mChatroomAnchorMoney;
    private int mChatroomHotLevel;
    private int mMinGiftGold;
    /**
     * Starts at -1; the byte constructor also falls back to -1 when the "hotValue" key is absent.
     */
    private int mHotValue = -1;

    public int getSuv() {
        return suv;
    }

    public void setSuv(int suv) {
        this.suv = suv;
    }

    private int suv = -1;  // 默认无效值设为-1

    private int mInteractSolution;   // 这里不能使用-1标识未知，用mInteractSolution2标识
    /**
     * Holds the raw interact value, while mInteractSolution may hold 0 in its place;
     * getInteractSolution prefers this field whenever it is 0 or above.
     */
    private int mInteractSolution2 = -1;

    /**
     * 推流上游丢包率
     */
    private long lossRate = 0;

    private int appStatus = 0;

    /**
     * 网络状态
     */
    private int netWork;

    /**
     * 直播间人气分
     */

    private int heat;

    private String beamInfo;
    private String beamInfo2;

    private int vtype;

    private String nineBeanModeKsy;
    private int video_bitrate;
    private int video_fps;
    private int video_width;
    private int video_height;


    /**
     * Starts at -1 and is read back as -1 when "max_num" is absent from the JSON.
     */
    private int maxNum = -1;
    /**
     * Stored as 1 or 0 rather than a boolean, both in the Parcel and under the JSON key
     * "isFighting".
     */
    private int isBrabeZaStart = 0;

    public String getBeamSceneID() {
        return beamSceneID;
    }

    private String beamSceneID;

    /**
     * Reads every field in the same order writeToParcel writes it; adding, removing or reordering
     * one read without the matching write shifts every later value onto the wrong field.
     */
    public LiveStatMsgContent(Parcel in) {
        this.sUid = ParcelUtils.readFromParcel(in);
        this.mPingGoogle = ParcelUtils.readLongFromParcel(in);
        this.mPingKSY = ParcelUtils.readLongFromParcel(in);
        this.mPingWS = ParcelUtils.readLongFromParcel(in);
        this.bitrate = ParcelUtils.readLongFromParcel(in);
        this.vsp = ParcelUtils.readLongFromParcel(in);
        this.vdp = ParcelUtils.readLongFromParcel(in);
        this.verCode = ParcelUtils.readFromParcel(in);
        this.utcTick = ParcelUtils.readLongFromParcel(in);
        // The flag travels as an int, so any nonzero value reads back as true.
        this.mIsPoorStreaming = ParcelUtils.readIntFromParcel(in) != 0 ? true : false;
        this.mChatroomPraiseCount = ParcelUtils.readLongFromParcel(in);
        this.mChatroomUserCount = ParcelUtils.readLongFromParcel(in);
        this.mChatroomAnchorMoney = ParcelUtils.readLongFromParcel(in);
        this.mChatroomHotLevel = ParcelUtils.readIntFromParcel(in);
        // The inherited common data sits between mChatroomHotLevel and mMinGiftGold, the same slot
        // writeToParcel uses for writeCommonDataToParcel.
        this.readCommonDataFromParcel(in);
        this.mMinGiftGold = ParcelUtils.readIntFromParcel(in);
        this.mHotValue = ParcelUtils.readIntFromParcel(in);
        this.suv = ParcelUtils.readIntFromParcel(in);
        this.mInteractSolution = ParcelUtils.readIntFromParcel(in);
        this.mInteractSolution2 = ParcelUtils.readIntFromParcel(in);
        this.lossRate = ParcelUtils.readLongFromParcel(in);
        this.heat = ParcelUtils.readIntFromParcel(in);
        this.beamInfo = ParcelUtils.readFromParcel(in);
        this.beamInfo2 = ParcelUtils.readFromParcel(in);
        this.vtype = ParcelUtils.readIntFromParcel(in);
        this.appStatus = ParcelUtils.readIntFromParcel(in);
        this.netWork = ParcelUtils.readIntFromParcel(in);

        this.nineBeanModeKsy = ParcelUtils.readFromParcel(in);
        this.video_bitrate = ParcelUtils.readIntFromParcel(in);
        this.video_fps = ParcelUtils.readIntFromParcel(in);
        this.video_width = ParcelUtils.readIntFromParcel(in);
        this.video_height = ParcelUtils.readIntFromParcel(in);

        this.maxNum = ParcelUtils.readIntFromParcel(in);
        this.isBrabeZaStart = ParcelUtils.readIntFromParcel(in);
        this.beamSceneID = ParcelUtils.readFromParcel(in);

    }

    /**
     * Takes userNum before chatroomPraiseCount, the reverse of the field order, so callers must
     * pass the user count first; the inherited common data is not set here.
     */
    public LiveStatMsgContent(String uid, long pingGoogle, long pingKSY, long pingWS, long bitrate,
                              long fps, long vdp, String vercode, long utctick, boolean isPoorStreaming, long userNum,
                              long chatroomPraiseCount, long chatroomAnchorMoney, int hotlevel, int interactSolution,
                              int minGiftGold, int hotValue, int suv, long lossRate, int heat, String beamInfo, String beamInfo2, int
                                      vtype, int appStatus, int netWork, String nineBeanModeKsy,
                              int video_width, int video_height, int maxNum, boolean isBrabeZaStart, String beamSceneID) {
        this.sUid = uid;
        this.mPingGoogle = pingGoogle;
        this.mPingKSY = pingKSY;
        this.mPingWS = pingWS;
        this.bitrate = bitrate;
        this.verCode = vercode;
        // vsp is derived as five times the frame rate, so fps 20 gives vsp 100, while video_fps
        // below keeps the plain value 20.
        this.vsp = 5 * fps;
        this.vdp = vdp;
        this.utcTick = utctick;
        this.mIsPoorStreaming = isPoorStreaming;
        this.mChatroomPraiseCount = chatroomPraiseCount;
        this.mChatroomUserCount = userNum;
        this.mChatroomAnchorMoney = chatroomAnchorMoney;
        this.mChatroomHotLevel = hotlevel;
        this.appStatus = appStatus;
        this.netWork = netWork;

        this.nineBeanModeKsy = nineBeanModeKsy;
        this.mInteractSolution = interactSolution;
        // Both fields start with the raw value; the check below may then zero only
        // mInteractSolution.
        this.mInteractSolution2 = interactSolution;

        this.maxNum = maxNum;
        this.beamInfo2 = beamInfo2;

        // 这些方案在interact中记为0，原值保留在interact2
        if (interactSolution == 0x10 || interactSolution == 0x40 || interactSolution == 0x80
                || interactSolution == 0x400 || interactSolution == 0x800 || interactSolution == 0x80000) {
            // For example, interactSolution 0x40 leaves mInteractSolution at 0 and
            // mInteractSolution2 at 64, and getInteractSolution still returns 64.
            this.mInteractSolution = 0;
        }
        this.mMinGiftGold = minGiftGold;
        this.mHotValue = hotValue;
        this.suv = suv;
        this.lossRate = lossRate;
        this.heat = heat;
        this.beamInfo = beamInfo;
        this.vtype = vtype;
        this.video_height = video_height;
        this.video_width = video_width;
        // The narrowing casts keep only the low 32 bits, so fps and bitrate values beyond the int
        // range wrap; the long bitrate field keeps the full value.
        this.video_fps = (int) fps;
        this.video_bitrate = (int) bitrate;
        this.isBrabeZaStart = isBrabeZaStart ? 1 : 0;
        this.beamSceneID = beamSceneID;
    }

    /**
     * Parses the UTF-8 JSON written by encode; a JSONException is caught, so every field after the
     * failing read keeps its initial value.
     */
    public LiveStatMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws when "uid" is missing, which ends parsing here and leaves every
            // later field at its declared default.
            sUid = jsonObject.getString("uid");
            mPingGoogle = jsonObject.optLong("pinggoogle");
            mPingKSY = jsonObject.optLong("pingksy");
            mPingWS = jsonObject.optLong("pingws");
            bitrate = jsonObject.optLong("bitrate");
            vsp = jsonObject.optLong("vsp");
            vdp = jsonObject.optLong("vdp");
            verCode = jsonObject.optString("vercode");
            utcTick = jsonObject.optLong("utctick");
            // Any nonzero "poorstreaming" value counts as poor streaming.
            mIsPoorStreaming = (jsonObject.optInt("poorstreaming") == 0 ? false : true);
            mChatroomPraiseCount = jsonObject.optLong("prais");
            mChatroomUserCount = jsonObject.optLong("users");
            mChatroomAnchorMoney = jsonObject.optLong("money");
            mChatroomHotLevel = jsonObject.optInt("roomstate");
            this.readCommonDataFromJson(jsonObject);

            mMinGiftGold = jsonObject.optInt("minGiftGold", 0);
            mHotValue = jsonObject.optInt("hotValue", -1);
            suv = jsonObject.optInt("suv", -1);
            mInteractSolution = jsonObject.optInt("interact", 0);
            // A -1 result means "interact2" was absent or negative.
            mInteractSolution2 = jsonObject.optInt("interact2", -1);

            // With "interact2" present and non-negative, both fields take it, so
            // {"interact":0,"interact2":64} gives 64 in each; otherwise mInteractSolution2 copies
            // "interact", which getInteractSolution then returns.
            if (mInteractSolution2 >= 0) {
                mInteractSolution = mInteractSolution2;
            } else {
                mInteractSolution2 = mInteractSolution;
            }

            lossRate = jsonObject.optLong("lossrate");
            heat = jsonObject.optInt("heat", 0);
            beamInfo = jsonObject.optString("beaminfo");
            beamInfo2 = jsonObject.optString("beaminfo2");
            // vtype and netWork default to 1 rather than 0 when their keys are absent.
            vtype = jsonObject.optInt("vtype", 1);
            appStatus = jsonObject.optInt("appStatus", 0);
            netWork = jsonObject.optInt("netWork", 1);

            nineBeanModeKsy = jsonObject.optString("tqavtype");
            video_bitrate = jsonObject.optInt("vBitrate", 0);
            video_width = jsonObject.optInt("vWidth", 0);
            video_height = jsonObject.optInt("vHeight", 0);
            video_fps = jsonObject.optInt("vFps", 0);

            maxNum = jsonObject.optInt("max_num", -1);
            isBrabeZaStart = jsonObject.optInt("isFighting", 0);
            // optString returns "" for absent keys, so missing string fields decode as empty
            // strings, not null.
            beamSceneID = jsonObject.optString("sceneId", "");


        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public int getIsBrabeZaStart() {
        return isBrabeZaStart;
    }

    public int getMaxNum() {
        return maxNum;
    }

    @Override
    public double probabilityOfShow(int subtype) {
        // Every subtype gets probability 1.0, for showing and, below, for sending.
        return 1.0f;
    }

    @Override
    public double probabilityOfSend(int subtype) {
        return 1.0f;
    }

    /**
     * 用于encode成UTF-8字符传时使用
     */
    @Override
    public byte[] encode() {
        // The keys written here must match those read in the byte constructor; several differ from
        // the field names, such as "prais", "users", "money", "roomstate", "tqavtype", "max_num",
        // "isFighting" and "sceneId".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pinggoogle", mPingGoogle);
            jsonObject.put("pingksy", mPingKSY);
            jsonObject.put("pingws", mPingWS);
            jsonObject.put("bitrate", bitrate);
            // JSONObject.put with a null value removes the key, so a null uid or any other null
            // string field is left out of the JSON.
            jsonObject.put("uid", sUid);
            jsonObject.put("vsp", vsp);
            jsonObject.put("vdp", vdp);
            jsonObject.put("vercode", verCode);
            jsonObject.put("utctick", utcTick);
            jsonObject.put("poorstreaming", mIsPoorStreaming == true ? 1 : 0);
            jsonObject.put("prais", mChatroomPraiseCount);
            jsonObject.put("users", mChatroomUserCount);
            jsonObject.put("money", mChatroomAnchorMoney);
            jsonObject.put("roomstate", mChatroomHotLevel);

            // The inherited common data is merged into the same object before the remaining keys,
            // so its keys share one namespace with these.
            this.writeCommonDataToJson(jsonObject);
            jsonObject.put("minGiftGold", mMinGiftGold);
            jsonObject.put("hotValue", mHotValue);
            jsonObject.put("suv", suv);
            jsonObject.put("interact", mInteractSolution);
            jsonObject.put("interact2", mInteractSolution2);
            jsonObject.put("lossrate", lossRate);
            jsonObject.put("heat", heat);
            jsonObject.put("beaminfo", beamInfo);
            jsonObject.put("beaminfo2", beamInfo2);
            jsonObject.put("vtype", vtype);
            jsonObject.put("appStatus", appStatus);
            jsonObject.put("netWork", netWork);

            jsonObject.put("tqavtype", nineBeanModeKsy);
            jsonObject.put("vBitrate", video_bitrate);
            jsonObject.put("vFps", video_fps);
            jsonObject.put("vWidth", video_width);
            jsonObject.put("vHeight", video_height);
            jsonObject.put("max_num", maxNum);
            jsonObject.put("isFighting", isBrabeZaStart);
            jsonObject.put("sceneId",beamSceneID);

        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // The method returns null only when the UTF-8 conversion throws.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back, including the
        // common-data slot after mChatroomHotLevel; firstUtcTick and showTime are not written, so
        // a copy rebuilt from a Parcel starts them at 0.
        ParcelUtils.writeToParcel(dest, sUid);
        ParcelUtils.writeToParcel(dest, mPingGoogle);
        ParcelUtils.writeToParcel(dest, mPingKSY);
        ParcelUtils.writeToParcel(dest, mPingWS);
        ParcelUtils.writeToParcel(dest, bitrate);
        ParcelUtils.writeToParcel(dest, vsp);
        ParcelUtils.writeToParcel(dest, vdp);
        ParcelUtils.writeToParcel(dest, verCode);
        ParcelUtils.writeToParcel(dest, utcTick);
        // The boolean is written as 1 or 0 to match readIntFromParcel on the other side.
        ParcelUtils.writeToParcel(dest, (mIsPoorStreaming == true ? 1 : 0));
        ParcelUtils.writeToParcel(dest, mChatroomPraiseCount);
        ParcelUtils.writeToParcel(dest, mChatroomUserCount);
        ParcelUtils.writeToParcel(dest, mChatroomAnchorMoney);
        ParcelUtils.writeToParcel(dest, mChatroomHotLevel);
        this.writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, mMinGiftGold);
        ParcelUtils.writeToParcel(dest, mHotValue);
        ParcelUtils.writeToParcel(dest, suv);
        ParcelUtils.writeToParcel(dest, mInteractSolution);
        ParcelUtils.writeToParcel(dest, mInteractSolution2);
        ParcelUtils.writeToParcel(dest, lossRate);
        ParcelUtils.writeToParcel(dest, heat);
        ParcelUtils.writeToParcel(dest, beamInfo);
        ParcelUtils.writeToParcel(dest, beamInfo2);
        ParcelUtils.writeToParcel(dest, vtype);
        ParcelUtils.writeToParcel(dest, appStatus);
        ParcelUtils.writeToParcel(dest, netWork);

        ParcelUtils.writeToParcel(dest, nineBeanModeKsy);
        ParcelUtils.writeToParcel(dest, video_bitrate);
        ParcelUtils.writeToParcel(dest, video_fps);
        ParcelUtils.writeToParcel(dest, video_width);
        ParcelUtils.writeToParcel(dest, video_height);
        ParcelUtils.writeToParcel(dest, maxNum);
        ParcelUtils.writeToParcel(dest, isBrabeZaStart);
        ParcelUtils.writeToParcel(dest, beamSceneID);


    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getNetWork() {
        return netWork;
    }

    public String getUid() {
        return sUid;
    }

    public long getLossRate() {
        return lossRate;
    }

    public void setLossRate(long lossRate) {
        this.lossRate = lossRate;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public long getNtpTick() {
        return utcTick;
    }

    public boolean isPoorStreaming() {
        return mIsPoorStreaming;
    }

    public long getChatroomUserCount() {
        return mChatroomUserCount;
    }

    public long getChatroomPraiseCount() {
        return mChatroomPraiseCount;
    }

    public long getChatroomAnchorMoney() {
        return mChatroomAnchorMoney;
    }

    public int getChatroomHotLevel() {
        return mChatroomHotLevel;
    }

    public int getMinGiftGold() {
        return mMinGiftGold;
    }

    public int getHotValue() {
        return mHotValue;
    }

    public void setHotValue(int hotValue) {
        this.mHotValue = hotValue;
    }

    /**
     * Returns the raw value kept in mInteractSolution2 when it is 0 or above, and falls back to
     * mInteractSolution only when it is negative.
     */
    public int getInteractSolution() {
        return mInteractSolution2 >= 0 ? mInteractSolution2 : mInteractSolution;
    }

    /**
     * beamInfo2不为空时优先返回beamInfo2
     */
    public String getBeamInfo() {
        // TextUtils.isEmpty treats null and "" alike, so a beamInfo2 that was absent from the JSON
        // falls back to beamInfo.
        if (!TextUtils.isEmpty(beamInfo2)) {
            return beamInfo2;
        } else {
            return beamInfo;
        }
    }

    /**
     * 直播类型
     */
    public int getVtype() {
        return vtype;
    }

    public String getNineBeanModeKsy() {
        return nineBeanModeKsy;
    }

    /**
     * Builds a two-line text from the snapshot; showTime and firstUtcTick are fixed on the first
     * call, so later calls on the same object repeat the same time and delay.
     */
    public String toDescString() {

        // showTime is taken once from the wall clock, the first time the message is described.
        if (showTime == 0L) {
            showTime = System.currentTimeMillis();
        }
        String delay = "";
        // firstUtcTick is captured only when the synced clock returns a positive tick; otherwise
        // it stays 0 and the next call tries again.
        if (firstUtcTick == 0L) {
            long tick = NtpClock.elapsedRealtimeSynced();
            if (tick > 0L) {
                firstUtcTick = tick;
            }
            if (utcTick > 0L) {
                // The delay is the first synced tick minus the sender's tick: firstUtcTick 10500
                // and utcTick 10200 give "300"; with utcTick at 0 or below, delay stays an empty
                // string.
                delay = String.valueOf(firstUtcTick - utcTick);
            }
        } else if (utcTick > 0L) {
            delay = String.valueOf(firstUtcTick - utcTick);
        }
        // Only minutes and seconds of showTime are shown, so 12:03:07 appears as "03:07".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        String time = format.format(new Date(showTime)).toString();

        StringBuilder sb =
                new StringBuilder()
                        .append(verCode)
                        .append("-pg:").append(mPingGoogle)
                        .append("-w:").append(video_width)
                        .append("-h:").append(video_height)
                        .append("\n")
                        .append("vBitrate:").append(video_bitrate)
                        .append("kbps")
                        .append("-fps:").append(video_fps)
                        .append("-vsp:").append(vsp)
                        .append("-vdp:").append(vdp)
                        .append("-time:").append(time)
                        .append("-delay:").append(delay)
                        .append("-poor:").append(mIsPoorStreaming)
                        .append("-prais:").append(mChatroomPraiseCount)
                        .append("-users:").append(mChatroomUserCount)
                        .append("-money:").append(mChatroomAnchorMoney)
                        .append("-hot:").append(mChatroomHotLevel)
                        .append("-interact:").append(getInteractSolution())
                        .append("-gift:").append(mMinGiftGold)
                        .append("-heat:").append(heat)
                        .append("-appStatus:").append(appStatus)
                        .append("-hotValue:").append(mHotValue)
                        .append("-suv:").append(suv)
                        .append("-lossRate:").append(lossRate)
                        .append("-vtype:").append(vtype)
                        .append("-beamInfo:").append(beamInfo)
                        .append("-netWork:").append(netWork)
                        .append("-nineBeanModeKsy:").append(nineBeanModeKsy)
                        .append("-isBrabeZaStart:").append(isBrabeZaStart);

        return sb.toString();
    }

    /**
     * These two fields serve only toDescString and are neither encoded nor parcelled, so each
     * decoded or unparcelled copy computes its own.
     */
    private long firstUtcTick = 0L;
    private long showTime = 0L;

}
