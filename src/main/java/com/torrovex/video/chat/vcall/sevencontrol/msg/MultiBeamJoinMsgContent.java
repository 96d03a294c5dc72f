/*
 * Decodes a multi-beam join JSON message that describes one participant: identity, level and
 * contribution, a display rectangle and stream size as doubles, a slot index, camera and mute
 * flags, and a start timestamp. The constructor parses once. Getters expose most fields, and four
 * setters let callers update camera state, slot index and the NFT flag after parsing.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("app:multibeamjoincontent")
@SuppressLint("ParcelCreator")
public class MultiBeamJoinMsgContent extends AbsBaseMsgContent {
    private String uid;
    private String nickName;
    private String faceUrl;
    private int cameraopen;
    private int level;
    private int contribution;
    private int verify_type;
    private int currentExp;
    private double interviewx;
    private double interviewy;
    private double interviewwidth;
    private double interviewheight;
    private double streamwidth;
    private double streamheight;
    private int index;
    private boolean isNft;
    /**
     * This is separate from cameraopen. It is read from its own key and defaults to 1 when absent,
     * while cameraopen defaults to 0.
     */
    private int isCameraOpen;
    private int mute;
    private int isBroadcaster;
    private long start_TS;

    public MultiBeamJoinMsgContent(String msg) {
        parse(msg);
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


    public boolean isNft() {
        return isNft;
    }

    /**
     * Every field falls back to a default when its key is missing. If msg is not valid JSON, the
     * exception is printed and all fields keep Java defaults, so strings are null rather than
     * empty and level is 0 rather than 1.
     */
    public void parse(String msg) {
        try {
            JSONObject jb = new JSONObject(msg);
            uid = jb.optString("uid", "");
            nickName = jb.optString("nickName", "");
            faceUrl = jb.optString("faceUrl", "");
            // Level defaults to 1, not 0, when the key is absent.
            level = jb.optInt("level", 1);
            contribution = jb.optInt("contribution", 0);
            verify_type = jb.optInt("verify_type", 0);
            currentExp = jb.optInt("currentExp", 0);
            // The four interview values and the stream size are doubles defaulting to 0, so an
            // absent rectangle reads as zero width and height at x 0, y 0.
            interviewx = jb.optDouble("interviewx", 0);
            interviewy = jb.optDouble("interviewy", 0);
            interviewwidth = jb.optDouble("interviewwidth", 0);
            interviewheight = jb.optDouble("interviewheight", 0);
            streamwidth = jb.optDouble("streamwidth", 0);
            streamheight = jb.optDouble("streamheight", 0);
            index = jb.optInt("index", 0);
            cameraopen = jb.optInt("cameraopen", 0);
            isCameraOpen = jb.optInt("isCameraOpen", 1);
            mute = jb.optInt("mute", 0);
            isBroadcaster = jb.optInt("isBroadcaster", 0);
            start_TS = jb.optLong("start_ts", 0);
            // Only the exact value 1 sets isNft. An is_nft of 2, or a missing key, gives false.
            isNft = jb.optInt("is_nft", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsCameraOpen(int isCameraOpen) {
        this.isCameraOpen = isCameraOpen;
    }

    public void setNft(boolean nft) {
        isNft = nft;
    }

    public void setCameraopen(int cameraopen) {
        this.cameraopen = cameraopen;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public double probabilityOfSend(int messageType) {
        return 1;
    }

    @Override
    public double probabilityOfShow(int messageType) {
        return 1;
    }
}
