package com.torrovex.video.chat.activity;

import com.app.notification.H5DialogFragment;

/**
 * The room behind an H5 dialog page, for the page's room actions (com.app.notification.H5JsBridge).
 */
public class ChatBaseH5Listener implements H5DialogFragment.ActionListener {
    public final ChatFraBase chatFragment;

    public ChatBaseH5Listener(ChatFraBase chatFragment) {
        this.chatFragment = chatFragment;
    }
}
