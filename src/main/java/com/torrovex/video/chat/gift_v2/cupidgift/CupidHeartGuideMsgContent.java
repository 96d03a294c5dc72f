/*
 * Parses a cupid heart guide IM message whose JSON carries a giftId string and an int lockType,
 * once, in the constructor.
 */
package com.torrovex.video.chat.gift_v2.cupidgift;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("live:cupidheartguide")
@SuppressLint("ParcelCreator")
public class CupidHeartGuideMsgContent extends AbsBaseMsgContent {
    private String giftId;
    private int lockType;


    public CupidHeartGuideMsgContent(String msg){
        parse(msg);
    }

    /**
     * Invalid JSON is swallowed and leaves giftId null and lockType 0; a missing lockType also
     * reads as 0.
     */
    private void parse(String msg) {
        try{
            JSONObject object = new JSONObject(msg);
            giftId = object.optString("giftId");
            lockType = object.optInt("lockType");
        }catch (Exception e){
            return;
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public int getLockType() {
        return lockType;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
