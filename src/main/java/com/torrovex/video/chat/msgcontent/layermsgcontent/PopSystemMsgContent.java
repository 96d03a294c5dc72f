/*
 * Turns a JSON string into a pop-up system message for the chat layer. The constructor hands the
 * text to parse, which fills in the message text, video id, user id, type and a show flag. Getters
 * and setters expose these fields afterward. If the text is not valid JSON, the exception is
 * swallowed and every field keeps its Java default: null strings, type 0 and isWork false.
 */
package com.torrovex.video.chat.msgcontent.layermsgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:popsystemmsgcontent")
@SuppressLint("ParcelCreator")
public class PopSystemMsgContent extends AbsBaseMsgContent {

    public PopSystemMsgContent(String info){
        parse(info);
    }

    private String msg;
    private String vid;
    private String uid;
    private int type;
    private boolean isWork;


    private void parse(String info) {
        try {
            JSONObject jsonParser = new JSONObject(info);
            msg = jsonParser.optString("msg", "");
            vid = jsonParser.optString("vid", "");
            uid = jsonParser.optString("uid", "");
            // A missing type defaults to 1, not 0, so only a failed parse leaves type at 0.
            type = jsonParser.optInt("type", 1);
            // An absent need_hide counts as 0, so a message without the key is shown.
            int isHide = jsonParser.optInt("need_hide", 0);
            // For example, need_hide 2 gives isWork false, while need_hide 0 or a missing key
            // gives true.
            isWork = isHide == 0 ? true : false; //0 表示需要显示，非0 表示需要隐藏
        } catch (Exception exception) {

        }
    }



    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isWork () {
        return isWork;
    }

    public void setWork(boolean work) {
        isWork = work;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("");
        // isWork is left out of the text, so two messages that differ only in visibility print the
        // same.
        builder.append(" msg = ").append(msg).append(" vid = ").append(vid).append(" uid = ").append(uid).append(" type = ").append(type);
        return builder.toString();
    }
}
