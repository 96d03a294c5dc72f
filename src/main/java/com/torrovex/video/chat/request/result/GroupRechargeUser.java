/*
 * Reads one user entry from a JSON object into public fields and marks each parsed user as
 * selected. The big_face key maps to avatar, and absent keys fall back to opt defaults.
 */
package com.torrovex.video.chat.request.result;

import org.json.JSONObject;

public class GroupRechargeUser {

    public boolean isSelect;
    public String uid;
    public String nickName;
    public String avatar;
    public int anchorLevel;
    public int isLive;


    /**
     * Null input gives null. Missing keys give "" or 0. isSelect starts true, so a freshly parsed
     * user counts as selected until the caller clears it.
     */
    public static GroupRechargeUser parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        GroupRechargeUser groupRechargeUser = new GroupRechargeUser();
        groupRechargeUser.uid = object.optString("uid");
        groupRechargeUser.avatar = object.optString("big_face");
        groupRechargeUser.nickName = object.optString("nickname");
        groupRechargeUser.anchorLevel = object.optInt("anchor_level");
        groupRechargeUser.isLive = object.optInt("is_live");
        groupRechargeUser.isSelect = true;
        return groupRechargeUser;
    }


    /**
     * Includes isSelect, so the output shows the current selection state.
     */
    @Override
    public String toString() {
        return "GroupRechargeUser{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", anchorLevel=" + anchorLevel +
                ", isLive=" + isLive +
                ", isSelect=" + isSelect +
                '}';
    }
}
