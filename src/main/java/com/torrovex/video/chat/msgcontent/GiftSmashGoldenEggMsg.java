/*
 * Models a golden-egg gift message: sender and receiver identity, egg count, type, images,
 * animation and price figures, a video id, a head-frame URL and a list of gift entries. The only
 * way to fill it from data is the JSON-string constructor, which reads each key with its optional
 * getter and builds the gift list from a JSON array. The fields are public and also have
 * accessors, so callers may read or change them either way.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;
import com.live.immsgmodel.GiftMsgContent;

import java.util.ArrayList;
import java.util.List;

import app.vcall.probability.ModuleName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the Android lint warning for a Parcelable type that has no CREATOR field.
 */
@SuppressLint({"ParcelCreator"})
@ModuleName("live:giftsmashgoldeneggmsg")
public class GiftSmashGoldenEggMsg extends AbsBaseMsgContent {
    // All string fields and giftList stay null and all ints stay 0 until the JSON constructor or a
    // setter assigns them.
    public String sLogo;
    public String sName;
    public String sUid;
    public String rLogo;
    public String rName;
    public String rUid;
    public int eggCount;
    public int eggType;
    public String eggMsgImageUrl;
    public String eggTrayImageUrl;
    public String eggZipUrl;
    public String eggName;
    public int eggAnimationType;
    public int expAdd;
    public int lockType;
    public int retryCount;
    public int originPrice;
    // videoId is the one private field, reachable only through its getter and setter.
    private String videoId;
    public String sHeadFrameUrl;
    public String eggIconUrl;
    public List<GiftMsgContent> giftList;
    public String textShadowColor;

    // Leaves every field at its default, for callers that fill the object through setters or the
    // public fields.
    public GiftSmashGoldenEggMsg() {
    }

    public int getEggAnimationType() {
        return eggAnimationType;
    }

    public int getEggCount() {
        return eggCount;
    }

    public String getEggIconUrl() {
        return eggIconUrl;
    }

    public String getEggMsgImageUrl() {
        return eggMsgImageUrl;
    }

    public String getEggName() {
        return eggName;
    }

    public String getEggTrayImageUrl() {
        return eggTrayImageUrl;
    }

    public int getEggType() {
        return eggType;
    }

    public String getEggZipUrl() {
        return eggZipUrl;
    }

    public int getExpAdd() {
        return expAdd;
    }

    public List<GiftMsgContent> getGiftList() {
        return giftList;
    }

    public int getLockType() {
        return lockType;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getTextShadowColor() {
        return textShadowColor;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getrLogo() {
        return rLogo;
    }

    public String getrName() {
        return rName;
    }

    public String getrUid() {
        return rUid;
    }

    public String getsHeadFrameUrl() {
        return sHeadFrameUrl;
    }

    public String getsLogo() {
        return sLogo;
    }

    public String getsName() {
        return sName;
    }

    public String getsUid() {
        return sUid;
    }

    public void setEggAnimationType(int eggAnimationType) {
        this.eggAnimationType = eggAnimationType;
    }

    public void setEggCount(int eggCount) {
        this.eggCount = eggCount;
    }

    public void setEggIconUrl(String eggIconUrl) {
        this.eggIconUrl = eggIconUrl;
    }

    public void setEggMsgImageUrl(String eggMsgImageUrl) {
        this.eggMsgImageUrl = eggMsgImageUrl;
    }

    public void setEggName(String eggName) {
        this.eggName = eggName;
    }

    public void setEggTrayImageUrl(String eggTrayImageUrl) {
        this.eggTrayImageUrl = eggTrayImageUrl;
    }

    public void setEggType(int eggType) {
        this.eggType = eggType;
    }

    public void setEggZipUrl(String eggZipUrl) {
        this.eggZipUrl = eggZipUrl;
    }

    public void setExpAdd(int expAdd) {
        this.expAdd = expAdd;
    }

    public void setGiftList(List<GiftMsgContent> giftList) {
        this.giftList = giftList;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTextShadowColor(String textShadowColor) {
        this.textShadowColor = textShadowColor;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setrLogo(String rLogo) {
        this.rLogo = rLogo;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public void setrUid(String rUid) {
        this.rUid = rUid;
    }

    public void setsHeadFrameUrl(String sHeadFrameUrl) {
        this.sHeadFrameUrl = sHeadFrameUrl;
    }

    public void setsLogo(String sLogo) {
        this.sLogo = sLogo;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    // Reads the fields in declaration order with optString and optInt. A missing string key yields
    // an empty string and a missing number key yields 0, rather than an exception.
    public GiftSmashGoldenEggMsg(String json) {
        try {
            JSONObject object = new JSONObject(json);
            sLogo = object.optString("sLogo");
            sName = object.optString("sName");
            sUid = object.optString("sUid");
            rLogo = object.optString("rLogo");
            rName = object.optString("rName");
            rUid = object.optString("rUid");
            eggCount = object.optInt("eggCount");
            eggType = object.optInt("eggType");
            eggMsgImageUrl = object.optString("eggMsgImageUrl");
            eggTrayImageUrl = object.optString("eggTrayImageUrl");
            eggZipUrl = object.optString("eggZipUrl");
            eggName = object.optString("eggName");
            eggAnimationType = object.optInt("eggAnimationType");
            expAdd = object.optInt("expAdd");
            lockType = object.optInt("lockType");
            retryCount = object.optInt("retryCount");
            originPrice = object.optInt("originPrice");
            videoId = object.optString("videoId");
            sHeadFrameUrl = object.optString("sHeadFrameUrl");
            eggIconUrl = object.optString("eggIconUrl");
            // A missing or non-array giftList gives a null array, which maps to a length of 0. In
            // that case giftList becomes an empty list, not null.
            JSONArray array = object.optJSONArray("giftList");
            int length = array != null ? array.length() : 0;
            ArrayList<GiftMsgContent> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                // Each element is converted by GiftMsgContent.parseGiftMsgContent. If
                // getJSONObject throws because an element is not an object, control jumps to the
                // catch, so giftList and textShadowColor keep their previous values.
                list.add(GiftMsgContent.parseGiftMsgContent(array.getJSONObject(i)));
            }
            giftList = list;
            // Reached only when the whole gift array parsed without a JSONException.
            textShadowColor = object.optString("textShadowColor");
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
