package com.torrovex.video.chat.activity;

/**
 * The host layer's callback for its helper's refresh request: the layer refreshes its live state.
 */
public class ChatFraUplive$47 {
    public final ChatFraUplive uplive;

    public ChatFraUplive$47(ChatFraUplive fragment) {
        this.uplive = fragment;
    }
}
