package com.torrovex.video.chat.activity;

import com.app.notification.H5DialogFragment;

/**
 * The room behind an H5 dialog it opened (the treasure chest chain page): the page's JS bridge
 * reaches the room's chat fragment through it.
 */
public class ChatBaseH5Listener implements H5DialogFragment.ActionListener {
    public final ChatFraBase chatFragment;

    public ChatBaseH5Listener(ChatFraBase chatFragment) {
        this.chatFragment = chatFragment;
    }
}
