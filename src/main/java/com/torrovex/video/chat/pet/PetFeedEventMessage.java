/*
 * Message content that parses a JSON string into four string fields: honey_num at the top level,
 * and uid, nickname and level from a nested "userinfo" object. Keys missing from the JSON become
 * empty strings. If "userinfo" is absent, its three fields stay null, and if parsing throws, all
 * four do. The class is registered under the module name in the annotation, and toString prints
 * the fields in single quotes.
 */
package com.torrovex.video.chat.pet;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;
import app.user.callbacks.UiHelper;
import app.pay.CommonUtils2;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:pettipmsg")
@SuppressLint("ParcelCreator")
public class PetFeedEventMessage extends AbsBaseMsgContent
{
    /**
     * Leaves every field null.
     */
    public PetFeedEventMessage(){

    }


    public PetFeedEventMessage(String text){
        try {
            JSONObject json = new JSONObject(text);
            honey_num = json.optString("honey_num", "");
            JSONObject userinfo = json.optJSONObject("userinfo");
            if (userinfo != null) {
                uid = userinfo.optString("uid", "");
                nickname = userinfo.optString("nickname", "");
                level = userinfo.optString("level", "");
            }
        }catch (Exception e){
            // Parse errors are swallowed, so the constructor never throws and any fields assigned
            // before the failure keep their values.
            e.getMessage();
        }
    }

    public String getHoney_num() {
        return honey_num;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setHoney_num(String honey_num) {
        this.honey_num = honey_num;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String honey_num;
    public String uid;
    public String nickname;
    public String level;

    @Override
    public String toString(){
        StringBuilder sb = CommonUtils2.newBuilderWith("PetFeedEventMessage{honey_num='");
        UiHelper.appendCharJoin(sb, honey_num, '\'', ", uid='");
        UiHelper.appendCharJoin(sb, uid, '\'', ",nickname=");
        UiHelper.appendCharJoin(sb, nickname, '\'', ",level=");
        return UiHelper.joinChars(sb, level, '\'', '}');
    }
}
