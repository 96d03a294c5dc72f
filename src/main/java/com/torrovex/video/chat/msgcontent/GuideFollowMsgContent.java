package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

/**
 * The chat list's follow guide, made on the viewer's side: the host's name, uid and level and the
 * guide text; the row's follow button hides once the follow went through (setFollowed).
 */
@SuppressLint("ParcelCreator")
public class GuideFollowMsgContent extends AbsBaseMsgContent {

    private final String name;
    private final String uid;
    private final long level;
    private final String text;
    private boolean followed;

    public GuideFollowMsgContent(String name, String uid, long level, String text) {
        this.name = name;
        this.uid = uid;
        this.level = level;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getText() {
        return text;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed() {
        this.followed = true;
    }
}
