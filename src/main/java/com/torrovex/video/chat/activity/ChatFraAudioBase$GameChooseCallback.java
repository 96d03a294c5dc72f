package com.torrovex.video.chat.activity;

import brarevex.BrareVexDialog;

/**
 * The audio room's game-choose listener: the room a picked web game starts in (BrareVexChooseAdapter).
 */
public class ChatFraAudioBase$GameChooseCallback implements BrareVexDialog.GameChooseListener {
    public final ChatFraAudioBase this$0;

    public ChatFraAudioBase$GameChooseCallback(ChatFraAudioBase chatFraAudioBase) {
        this.this$0 = chatFraAudioBase;
    }
}
