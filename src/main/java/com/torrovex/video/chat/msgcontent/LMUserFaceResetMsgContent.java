/*
 * Holds a video id, a user id, new and old face values and an NFT flag. The fields are filled from
 * a JSON string by parse during construction, and setters allow later changes.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:livecheckuserface")
@SuppressLint("ParcelCreator")
public class LMUserFaceResetMsgContent extends AbsBaseMsgContent {

    public LMUserFaceResetMsgContent(String str) {
        parse(str);
    }

    private String vid;
    private String face;
    private String uid;
    private String oldFace;
    private boolean isNFT;

    public String getVid() {
        return vid;
    }

    public String getFace() {
        return face;
    }

    public String getUid() {
        return uid;
    }

    public String getOldFace() {
        return oldFace;
    }

    public boolean isNFT() {
        return isNFT;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOldFace(String oldFace) {
        this.oldFace = oldFace;
    }

    public void setNFT(boolean NFT) {
        isNFT = NFT;
    }

    /**
     * Missing string keys read as "" through optString. The old face comes from the lowercase key
     * "oldface". is_nft is an integer and only 1 means true, so 0, 2 or a missing key all give
     * false. A failure is printed and leaves every field at its prior value.
     */
    public void parse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            vid = json.optString("vid");
            face = json.optString("face");
            uid = json.optString("uid");
            oldFace = json.optString("oldface");
            int nftValue = json.optInt("is_nft", 0);
            isNFT = nftValue == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
