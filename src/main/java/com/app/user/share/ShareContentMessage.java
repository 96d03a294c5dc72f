/*
 * A chat room message that carries a share type and content, sent as a JSON object with the keys
 * share_type and share_content and read back from the same shape. One constructor builds an
 * outgoing message at normal priority. The other fills the fields by parsing received text.
 */
package com.app.user.share;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName(value = "liveme:sharemsgcontent")
@SuppressLint("ParcelCreator")
public class ShareContentMessage extends AbsBaseMsgContent {

    public int msgType;
    public String msgContent;

    public ShareContentMessage(int msgType, String msgContent, boolean isMaster) {
        this.setPriority(PRIORITY_NORMAL);
        this.msgType = msgType;
        this.msgContent = msgContent;
        this.mIsMaster = isMaster;
    }

    public ShareContentMessage(String data) {
        parse(data);
    }

    public void parse(String data) {
        try {
            JSONObject rootJson = new JSONObject(data);
            // Missing keys give 0 and an empty string. Text that is not JSON throws before either
            // field is set, so both fields keep their previous values, which are 0 and null on a
            // freshly built object.
            msgType = rootJson.optInt("share_type");
            msgContent = rootJson.optString("share_content");
        } catch (Exception e) {
        }
    }

    public void send() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("share_type", msgType);
            jsonObject.put("share_content", msgContent);
            // Any JSON or send failure is swallowed, so the caller gets no sign that the message
            // did not go out.
            sendMsgToChatRoom(jsonObject.toString());
        } catch (Exception e) {
        }
    }

}
