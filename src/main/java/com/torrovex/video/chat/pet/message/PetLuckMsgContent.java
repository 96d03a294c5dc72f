/*
 * Holds the payload of a message type registered through @ModuleName. The string constructor
 * parses a JSON object into seven independent fields, and the getters and setters later read or
 * replace them in any order.
 */
package com.torrovex.video.chat.pet.message;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:petLuckmsg")
@SuppressLint("ParcelCreator")
public class PetLuckMsgContent extends AbsBaseMsgContent {
    private String uname;
    private String giftName;
    private String goodsId;
    private String goodsName;
    private String goodsImg;
    private String giftImage;
    private int goodsType;

    public String getGiftImage() {
        return giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getUName() {
        return uname;
    }

    public void setAudienceText(String text)
    {
        // Writes into giftName, so getGiftName returns this text.
        giftName = text;
    }

    public void setGiftImage(String img) {
        giftImage = img;
    }

    public void setGoodsId(String id) {
        goodsId = id;
    }

    public void setGoodsImg(String img) {
        goodsImg = img;
    }

    public void setGoodsName(String name) {
        goodsName = name;
    }

    public void setGoodsType(int type) {
        goodsType = type;
    }

    public void setUName(String n) {
        uname = n;
    }

    /**
     * Leaves every field null and goodsType 0, unlike parsed content, where absent keys become
     * empty strings.
     */
    public PetLuckMsgContent() {
        super();
    }

    public PetLuckMsgContent(String msg) {
        super();
        try {
            // If msg is not a JSON object, this throws before any field is assigned, so after the
            // catch every field stays null and goodsType stays 0.
            JSONObject jsonObject = new JSONObject(msg);
            uname = jsonObject.optString("uname", "");
            giftName = jsonObject.optString("giftName", "");
            goodsName = jsonObject.optString("goodsName", "");
            goodsId = jsonObject.optString("goodsId", "");
            goodsImg = jsonObject.optString("goodsImg", "");
            giftImage = jsonObject.optString("giftImage", "");
            // optInt yields 0 when goodsType is absent or not numeric, and a numeric string such
            // as "3" is coerced to 3.
            goodsType = jsonObject.optInt("goodsType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
