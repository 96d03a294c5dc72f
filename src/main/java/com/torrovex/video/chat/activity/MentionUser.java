package com.torrovex.video.chat.activity;

/**
 * The user a chat message mentions: the uid and the name the input puts after "@".
 */
public class MentionUser {
    public String uid;
    public String name;

    public MentionUser(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
