package com.app.user.bean;

/**
 * One visitor in the star footprint list: who it is, how to show the avatar, and whether the
 * user is live (liveState 1) or was recently active (activeState 1).
 */
public class FootprintItem {
    public String uid;
    public String name;
    public String avatarUrl;
    public int verifiedType;
    public int level;
    public int liveState;
    public int activeState;
}
