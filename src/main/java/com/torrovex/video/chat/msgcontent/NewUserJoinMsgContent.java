/*
 * Holds one text string set at construction and returns it unchanged from getContent, with no JSON
 * or Parcel handling.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

@SuppressLint("ParcelCreator")
public class NewUserJoinMsgContent extends AbsBaseMsgContent {

    private String text;

    public NewUserJoinMsgContent(String text) {
        this.text = text;
    }

    public String getContent() {
        return text;
    }
}
