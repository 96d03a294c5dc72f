/*
 * Model for a gift easter egg message that is built only from a JSON string. The constructor reads
 * each field with opt getters, so absent keys become empty strings or 0 instead of failing. The
 * fields cover gift data, display styling, and an s-prefixed and an r-prefixed set of logo, name
 * and uid, each with its own getter and setter. isGiftCombo tests source against the combo
 * constant, and toString lists every field.
 */
package com.live.immsgmodel;

import android.annotation.SuppressLint;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:giftdoublehiteasteregg")
@SuppressLint({"ParcelCreator"})
public class EasterEggsMsgContent extends AbsBaseMsgContent {
    // The source value that makes isGiftCombo return true.
    public static final int GIFT_COMBO_EASTER_EGGS = 1;

    private String giftId;

    private String giftImage;

    private String animationUrl;

    private String giftIcon;

    private String giftName;

    // Read with optInt, so a missing or non-numeric value gives 0.
    private int animationType;

    private String showTxtColor;

    private String showContent;

    private String showLogo;

    private String showContentBg;

    private String showHeadBg;

    private String sLogo;

    private String sName;

    private String sUid;

    private String rLogo;

    private String rName;

    private String rUid;

    // Compared with 1 by isGiftCombo. It is 0 when the JSON has no "source" key.
    private int source;

    public int getAnimationType() {
        return this.animationType;
    }

    public String getAnimationUrl() {
        return this.animationUrl;
    }

    public String getGiftIcon() {
        return this.giftIcon;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public String getGiftImage() {
        return this.giftImage;
    }

    public String getGiftName() {
        return this.giftName;
    }

    // getLogo and setLogo map to sLogo, the s-prefixed logo, not to showLogo.
    public String getLogo() {
        return this.sLogo;
    }

    public String getShowContent() {
        return this.showContent;
    }

    public String getShowContentBg() {
        return this.showContentBg;
    }

    public String getShowHeadBg() {
        return this.showHeadBg;
    }

    public String getShowLogo() {
        return this.showLogo;
    }

    public String getShowTxtColor() {
        return this.showTxtColor;
    }

    public int getSource() {
        return this.source;
    }

    public String getrLogo() {
        return this.rLogo;
    }

    public String getrName() {
        return this.rName;
    }

    public String getrUid() {
        return this.rUid;
    }

    public String getsName() {
        return this.sName;
    }

    public String getsUid() {
        return this.sUid;
    }

    // Compares with a literal 1, which equals GIFT_COMBO_EASTER_EGGS: source 1 gives true, and 0
    // or 2 gives false.
    public boolean isGiftCombo() {
        return this.source == 1;
    }

    public void setAnimationType(int i) {
        this.animationType = i;
    }

    public void setAnimationUrl(String str) {
        this.animationUrl = str;
    }

    public void setGiftIcon(String str) {
        this.giftIcon = str;
    }

    public void setGiftId(String str) {
        this.giftId = str;
    }

    public void setGiftImage(String str) {
        this.giftImage = str;
    }

    public void setGiftName(String str) {
        this.giftName = str;
    }

    public void setLogo(String str) {
        this.sLogo = str;
    }

    public void setShowContent(String str) {
        this.showContent = str;
    }

    public void setShowContentBg(String str) {
        this.showContentBg = str;
    }

    public void setShowHeadBg(String str) {
        this.showHeadBg = str;
    }

    public void setShowLogo(String str) {
        this.showLogo = str;
    }

    public void setShowTxtColor(String str) {
        this.showTxtColor = str;
    }

    public void setSource(int i) {
        this.source = i;
    }

    public void setrLogo(String str) {
        this.rLogo = str;
    }

    public void setrName(String str) {
        this.rName = str;
    }

    public void setrUid(String str) {
        this.rUid = str;
    }

    public void setsName(String str) {
        this.sName = str;
    }

    public void setsUid(String str) {
        this.sUid = str;
    }

    @Override
    public String toString() {
        // Each appendField call is handed the label of the field that follows it, so the labels
        // chain from one call to the next; animationType is appended directly because it is an
        // int.
        StringBuilder sb = CommonUtils2.newBuilderWith("EasterEggsMsgContent{giftId='");
        UiHelper.appendField(sb, this.giftId, '\'', ", giftImage='");
        UiHelper.appendField(sb, this.giftImage, '\'', ", animationUrl='");
        UiHelper.appendField(sb, this.animationUrl, '\'', ", giftIcon='");
        UiHelper.appendField(sb, this.giftIcon, '\'', ", giftName='");
        UiHelper.appendField(sb, this.giftName, '\'', ", animationType=");
        sb.append(this.animationType);
        sb.append(", showContent='");
        UiHelper.appendField(sb, this.showContent, '\'', ", showLogo='");
        UiHelper.appendField(sb, this.showLogo, '\'', ", showContentBg='");
        UiHelper.appendField(sb, this.showContentBg, '\'', ", showTxtColor='");
        UiHelper.appendField(sb, this.showTxtColor, '\'', ", showHeadBg='");
        UiHelper.appendField(sb, this.showHeadBg, '\'', ", sLogo='");
        UiHelper.appendField(sb, this.sLogo, '\'', ", sName='");
        UiHelper.appendField(sb, this.sName, '\'', ", sUid='");
        UiHelper.appendField(sb, this.sUid, '\'', ", rLogo='");
        UiHelper.appendField(sb, this.rLogo, '\'', ", rName='");
        UiHelper.appendField(sb, this.rName, '\'', ", rUid='");
        UiHelper.appendField(sb, this.rUid, '\'', ", source=");
        return androidx.constraintlayout.core.widgets.analyzer.a_2.k(sb, this.source, '}');
    }

    public EasterEggsMsgContent(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            setGiftId(jSONObject.optString("gift_id"));
            setGiftImage(jSONObject.optString("giftImage"));
            // Several keys differ from the field names. "downloaduri" fills animationUrl, "param1"
            // fills giftIcon, "param2" fills giftName and "gift_id" fills giftId. The keys "logo",
            // "name" and "uid" fill the s-prefixed fields.
            setAnimationUrl(jSONObject.optString("downloaduri"));
            setGiftIcon(jSONObject.optString("param1"));
            setGiftName(jSONObject.optString("param2"));
            setAnimationType(jSONObject.optInt("animationType"));
            setShowContent(jSONObject.optString("showContent"));
            setShowLogo(jSONObject.optString("showLogo"));
            setShowContentBg(jSONObject.optString("showContentBg"));
            setShowTxtColor(jSONObject.optString("showTxtColor"));
            setShowHeadBg(jSONObject.optString("showHeadBg"));
            setLogo(jSONObject.optString("logo"));
            setsName(jSONObject.optString("name"));
            setsUid(jSONObject.optString("uid"));
            setrLogo(jSONObject.optString("rLogo"));
            setrName(jSONObject.optString("rName"));
            setrUid(jSONObject.optString("rUid"));
            setSource(jSONObject.optInt("source"));
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
