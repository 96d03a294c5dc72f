/*
 * Binds a ChatFraBase to a NetworkWatcher.Listener; it declares no methods of its own and holds
 * only the fragment.
 */
package com.torrovex.video.chat.activity;

import app.config2.NetworkWatcher;

public class ChatBaseCallback implements NetworkWatcher.Listener {
    public final ChatFraBase chatBase;

    public ChatBaseCallback(ChatFraBase chatBase) {
        this.chatBase = chatBase;
    }

}
