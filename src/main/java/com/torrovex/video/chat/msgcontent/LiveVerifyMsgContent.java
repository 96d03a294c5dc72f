/*
 * Delivers a live-audit result for a stream: the stream and user ids, a message, a display style,
 * whether an audit applies, and title and link text. The JSON string constructor is the only
 * parsing path here, filling all seven fields in one pass, and the setters let callers change them
 * afterwards. The STYLE constants give the numbers 1 to 8 that getStyle can be compared against.
 * The class declares no encode or Parcel support, and toString prints every field.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName(value = "liveme:liveauditretmsg")
@SuppressLint("ParcelCreator")
public class LiveVerifyMsgContent extends AbsBaseMsgContent {
    /**
     * A missing style key decodes to 0, which matches none of these constants.
     */
    public static final int STYLE_MESSAGE = 1;
    public static final int STYLE_DIALOG_SIMPLE = 2;
    public static final int STYLE_DIALOG_NEW = 3;
    public static final int STYLE_DIALOG_FACE = 4;
    public static final int STYLE_DIALOG_FACE_REMOVE = 5;
    public static final int STYLE_DIALOG_COVER = 6;
    public static final int STYLE_DIALOG_TITLE = 7;
    public static final int STYLE_DIALOG_KID = 8;

    private String vid;
    private String uid;
    private String msg;
    private int style;
    private boolean doAudit;
    private String titleText;
    private String linkText;

    public String getVid() {
        return vid;
    }

    public String getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Keys are read with optString and optInt, so a missing key gives an empty string or 0. If
     * metaData does not parse, the catch leaves the fields null, 0 or false.
     */
    public LiveVerifyMsgContent(String metaData) {
        try {
            JSONObject json = new JSONObject(metaData);
            vid = json.optString("vid");
            uid = json.optString("uid");
            msg = json.optString("msg");
            style = json.optInt("style");
            // Only the exact value 1 sets doAudit; 0, 2, a missing key or a non-numeric value all
            // give false.
            int doAuditValue = json.optInt("doaudit");
            doAudit = doAuditValue == 1;
            // Payload keys differ from the field names here: content feeds titleText and
            // convention feeds linkText.
            titleText = json.optString("content");
            linkText = json.optString("convention");
        } catch (JSONException e) {
                e.printStackTrace();
              }
    }

    /**
     * Leaves ids and texts null, style 0 and doAudit false until the setters are called.
     */
    public LiveVerifyMsgContent() {
    }

    public int getStyle() {
        return style;
    }

    public boolean isDoAudit() {
        return doAudit;
    }

    public void setDoAudit(boolean doAudit) {
        this.doAudit = doAudit;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Send and show probabilities are fixed at 1.0 for every size.
     */
    @Override
    public double probabilityOfSend(int size) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int size) {
        return 1.0d;
    }

    /**
     * Lists all seven instance fields; a null string prints as null inside its quotes.
     */
    @Override
    public String toString() {
        return "LiveVerifyMsgContent{" +
                "vid='" + vid + '\'' +
                ", uid='" + uid + '\'' +
                ", msg='" + msg + '\'' +
                ", style=" + style +
                ", doAudit=" + doAudit +
                ", titleText='" + titleText + '\'' +
                ", linkText='" + linkText + '\'' +
                '}';
    }
}
