package com.torrovex.video.chat.matchmaker.bean;

/**
 * A user who applied to the matchmaker's seats, as the apply list shows them: uid, name, avatar,
 * level and anchor level.
 */
public class ApplyUser {
    /** The applicant's uid (a row tap opens this user). */
    public String userId;
    public String name;
    public String avatarUrl;
    public int level;
    public int anchorLevel;
}
