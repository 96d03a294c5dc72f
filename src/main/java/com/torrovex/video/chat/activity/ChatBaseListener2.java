/*
 * Wraps the base chat fragment as an AppRaiseCallback, with the reference set once at
 * construction.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.presenter.appraise.AppRaiseCallback;

public class ChatBaseListener2 implements AppRaiseCallback {

    public final ChatFraBase base;

    public ChatBaseListener2(ChatFraBase base) {
        this.base = base;
    }
}
