package com.torrovex.video.chat.activity;

/**
 * The host room as the PK host control's listener (PKHostControl.listener2): the room the PK
 * dialogs read the rank parameters from.
 */
public class ChatFraUplive$VcallControlListener {
    public final ChatFraUplive this$0;

    public ChatFraUplive$VcallControlListener(ChatFraUplive chatFraUplive) {
        this.this$0 = chatFraUplive;
    }
}
