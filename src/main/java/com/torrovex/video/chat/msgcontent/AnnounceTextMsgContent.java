/*
 * Holds a CharSequence for local display only; both probabilities are 0 for every scene.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

/**
 * A simple message content model holding a text
 */
@SuppressLint("ParcelCreator")
public class AnnounceTextMsgContent extends AbsBaseMsgContent {
    private CharSequence text;

    public AnnounceTextMsgContent(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public double probabilityOfShow(int scenes) {
        return 0;
    }

    @Override
    public double probabilityOfSend(int scenes) {
        return 0;
    }
}
