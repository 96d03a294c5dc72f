package com.torrovex.video.chat.activity;

import lib.main.live.chat.FanItemListener;

/**
 * The audio room's fan-row tap listener: the room whose user card a tapped fan opens (AudioFansAdapter).
 */
public class ChatFraAudioBase$FanItemHandler implements FanItemListener {
    public final ChatFraAudioBase val$a;

    public ChatFraAudioBase$FanItemHandler(ChatFraAudioBase chatFraAudioBase) {
        this.val$a = chatFraAudioBase;
    }
}
