/*
 * Parses a heart gesture position IM message: a heart's centre point, its width and height, and a
 * giftId, read once from the JSON string passed to the constructor.
 */
package com.torrovex.video.chat.gift_v2.cupidgift;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("live:heartgesturepoision")
@SuppressLint("ParcelCreator")
public class CupidHeartPositionMsgContent extends AbsBaseMsgContent {
    /**
     * All four ints default to 0, both when a key is absent and when parsing fails, so a zero size
     * can mean there was no data.
     */
    private int centerX, centerY, width, height;
    private String giftId;


    public CupidHeartPositionMsgContent(String msg){
        parse(msg);
    }

    /**
     * optInt also accepts numeric strings and truncates decimals; for example, a centerX of 120.7
     * becomes 120. Invalid JSON leaves giftId null.
     */
    private void parse(String msg) {
        try{
            JSONObject object = new JSONObject(msg);
            centerX = object.optInt("centerX");
            centerY = object.optInt("centerY");
            width = object.optInt("width");
            height = object.optInt("height");
            giftId = object.optString("giftId");
        }catch (Exception e){
            return;
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
