/*
 * Holds a dress-up update message. The string constructor reads the icon and platform from the top
 * level of a JSON object, and the uid, nickname and level from its nested userinfo object. The
 * fields are public and are also reached through plain getters and setters.
 */
package com.torrovex.video.chat.pet.message;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:petdressupmsg")
@SuppressLint("ParcelCreator")
public class UpdatePetDecorateMsgContent extends AbsBaseMsgContent {

    public String dress_up_icon;
    public String platform;
    public String uid;
    public String nickname;
    public String level;

    public String getDress_up_icon() {
        return dress_up_icon;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUid() {
        return uid;
    }

    public void setDress_up_icon(String dress_up_icon) {
        this.dress_up_icon = dress_up_icon;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UpdatePetDecorateMsgContent() {
        super();
    }

    public UpdatePetDecorateMsgContent(String msg) {
        super();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            dress_up_icon = jsonObject.optString("dress_up_icon", "");
            platform = jsonObject.optString("platform", "");

            // When userinfo is missing or not an object, uid, nickname and level stay null rather
            // than empty, even though parsing succeeded.
            JSONObject userinfo = jsonObject.optJSONObject("userinfo");
            if (userinfo != null) {
                uid = userinfo.optString("uid", "");
                nickname = userinfo.optString("nickname", "");
                // Level is read as a string, so a numeric value such as 7 comes back as "7".
                level = userinfo.optString("level", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
