/*
 * Parses an activity control JSON string into public fields when it is constructed and prints them
 * all in toString. parse can be called again to overwrite the fields.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.pay.CommonUtils2;
import app.vcall.probability.ModuleName;
import app.user.callbacks.UiHelper;

import org.json.JSONObject;

@ModuleName("liveme:announcectlmsgcontent")
@SuppressLint("ParcelCreator")
public class AnnouncectlMsgContent extends AbsBaseMsgContent {
    public String actId;//活动ID
    public long leftTime;//活动开启剩余时间
    public String frameImg;//用户框体连接
    public String strikeImg;//计数图片链接
    public String strikeContent;//计数内容

    public AnnouncectlMsgContent(String content) {
        parse(content);
    }

    public void parse(String msgContent) {
        try {
            JSONObject json = new JSONObject(msgContent);
            this.actId = json.optString("act_id");
            // "leftTime" defaults to -1 when the key is missing or not a number. If the JSON
            // itself fails to parse, the exception is swallowed and leftTime stays 0 while the
            // string fields stay null; for a valid object, missing string keys become "".
            this.leftTime = json.optLong("leftTime", -1);
            this.frameImg = json.optString("frameImg");
            this.strikeImg = json.optString("strikeImg");
            this.strikeContent = json.optString("strikeContent");
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = CommonUtils2.newBuilderWith("AnnouncectlMsgContent{actId='");
        UiHelper.appendCharJoin(sb, actId, '\'', ", leftTime=");
        sb.append(leftTime);
        sb.append(", frameImg='");
        UiHelper.appendCharJoin(sb, frameImg, '\'', ", strikeImg='");
        UiHelper.appendCharJoin(sb, strikeImg, '\'', ", strikeContent='");
        return UiHelper.joinChars(sb, strikeContent, '\'', '}');
    }
}
