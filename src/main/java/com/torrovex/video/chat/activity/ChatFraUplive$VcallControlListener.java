package com.torrovex.video.chat.activity;

/**
 * The PK control's second listener, held by the host's chat layer: the ready dialog reaches the
 * layer through it for the rank page.
 */
public class ChatFraUplive$VcallControlListener {
    public final ChatFraUplive this$0;

    public ChatFraUplive$VcallControlListener(ChatFraUplive fragment) {
        this.this$0 = fragment;
    }
}
