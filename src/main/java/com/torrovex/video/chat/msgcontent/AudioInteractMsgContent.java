/*
 * Parses an audio interaction JSON string into user identity, level, interaction image URL, type
 * and result image URL at construction. Getters expose these values and toString prints all six.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.pay.CommonUtils2;
import app.vcall.probability.ModuleName;
import app.global.StringUtils;

import org.json.JSONObject;

@ModuleName("liveme:audiointeractmsgcontent")
@SuppressLint("ParcelCreator")
public class AudioInteractMsgContent extends AbsBaseMsgContent {

    private String uid;
    private String uname;
    private int userLevel;
    private String interactUrl;
    private int interactType;
    private String resultUrl;


    public AudioInteractMsgContent(String content) {
        parse(content);
    }
    /**
     * Keys map as "nickname" to uname, "level" to userLevel, "webp" to interactUrl, "msg" to
     * interactType (default 1) and "img" to resultUrl. If the JSON itself fails to parse, the
     * strings stay null and interactType stays 0, not 1.
     */
    private void parse(String msgContent) {
        try {
            JSONObject json = new JSONObject(msgContent);
            this.uid = json.optString("uid","");
            this.uname = json.optString("nickname","");
            this.userLevel = json.optInt("level",0);
            this.interactUrl = json.optString("webp","");
            this.interactType = json.optInt("msg",1);
            this.resultUrl = json.optString("img");

        } catch (Exception e){
        }
    }

    public String getInteractUrl() {
        return interactUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Built in two parts: the first covers uid, uname and userLevel, and the second covers
     * interactUrl and interactType. resultUrl is joined last with plain concatenation, so a null
     * value prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder content = new StringBuilder();
        content.append(StringUtils.appendAndStart(StringUtils.appendAndStart(CommonUtils2.newBuilderWith(" uid = "), uid, content, " uname = "), uname, content, " userLevel = ")
                .append(userLevel).toString());
        return content.append(StringUtils.appendAndStart(new StringBuilder().append(" interactUrl = "), interactUrl, content,
                " interactType = ").append(interactType).toString()).append(" resultUrl = " + resultUrl).toString();
    }
}
