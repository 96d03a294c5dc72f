package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

/**
 * A chat row saying that a new user sent a gift: who sent it (the chat list shows the name and
 * level, the click reads the uid). Carries only local fields, as GuessShareMsgContent.
 */
@SuppressLint("ParcelCreator")
public class NewUserGiftMsgContent extends BaseContent {
    public String uid;
    public String name;

    public NewUserGiftMsgContent(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    @Override
    public double probabilityOfShow(int cacheSize) {
        return 1d;
    }

    @Override
    public double probabilityOfSend(int cacheSize) {
        return 1d;
    }
}
