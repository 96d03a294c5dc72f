package com.torrovex.video.chat.activity;

import app.live.callback.EmotionSource;

/**
 * The audio room's emotion panel source: the room whose emotion dialog a picked emotion closes and
 * is sent in (EmotionClickListener).
 */
public class ChatFraAudioBase$EmotionClickHandler implements EmotionSource {
    public final ChatFraAudioBase this$0;

    public ChatFraAudioBase$EmotionClickHandler(ChatFraAudioBase chatFraAudioBase) {
        this.this$0 = chatFraAudioBase;
    }
}
