package com.torrovex.video.chat.activity;

import raise.RaiseActionListener;

/**
 * Keeps a reference to the chat base; adds no behaviour of its own.
 */
public class ChatBaseListener2 implements RaiseActionListener {

    public final ChatFraBase base;

    public ChatBaseListener2(ChatFraBase base) {
        this.base = base;
    }
}
