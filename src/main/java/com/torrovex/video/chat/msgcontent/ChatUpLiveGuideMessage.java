/*
 * Holds a single public text string, with no JSON or Parcel code of its own beyond what
 * AbsBaseMsgContent gives.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

@SuppressLint("ParcelCreator")
public class ChatUpLiveGuideMessage extends AbsBaseMsgContent {


    public String content;

    public ChatUpLiveGuideMessage(String content) {
        this.content = content;
    }

}
