/*
 * Parses a cupid drawbow IM message from a JSON string into sender and gift fields: uid, logo,
 * name, vid, giftId, url and an optional nested GiftInfo. Parsing happens once, in the
 * constructor; the getters and setters only read and replace the stored values.
 */
package com.torrovex.video.chat.gift_v2.cupidgift;

import android.annotation.SuppressLint;

import app.gift2.GiftInfo;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("live:cupid_drawbow")
@SuppressLint("ParcelCreator")
public class CupidDrawbowMsgContent extends AbsBaseMsgContent {
    private String uid;
    private String logo;
    private String name;
    private String vid;
    private GiftInfo giftV2;
    private String giftId;
    private String url;

    public CupidDrawbowMsgContent(String msg){
        parse(msg);
    }

    /**
     * If msg is not valid JSON, the exception is swallowed and every field stays null. Absent
     * string keys become empty strings through optString.
     */
    private void parse(String msg) {
        try{
            JSONObject object = new JSONObject(msg);
            uid = object.optString("uid");
            logo = object.optString("logo");
            name = object.optString("name");
            vid = object.optString("vid");
            giftId = object.optString("giftId");
            url = object.optString("url");
            // giftV2 stays null unless giftInfo is a JSON object. An exception from
            // GiftInfo.fromJson is also swallowed, and the string fields already read are kept.
            JSONObject giftObject = object.optJSONObject("giftInfo");
            if (giftObject!= null) {
                giftV2 = GiftInfo.fromJson(giftObject);
            }
        }catch (Exception e){
            return;
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public GiftInfo getGiftV2() {
        return giftV2;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftV2(GiftInfo giftV2) {
        this.giftV2 = giftV2;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
