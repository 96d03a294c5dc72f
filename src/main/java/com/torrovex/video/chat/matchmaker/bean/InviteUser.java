package com.torrovex.video.chat.matchmaker.bean;

import android.text.TextUtils;

/**
 * A user the matchmaker host can invite: who they are (level and anchor level as the server's
 * number strings, sex "0" for female, age text) and the invite list's row state. Two entries are
 * the same user when their userId matches, so a list holds each user once.
 */
public class InviteUser {
    public String userId;
    public String name;
    public String avatarUrl;
    public String level;
    public String anchorLevel;
    public String sex;
    public String age;
    /** Already invited for this invite type; the row cannot be picked. */
    public boolean disabled;
    public boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InviteUser)) {
            return false;
        }
        return TextUtils.equals(userId, ((InviteUser) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
