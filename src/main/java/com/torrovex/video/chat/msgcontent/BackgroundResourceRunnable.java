/*
 * Restores a chat row's default background: when run, it looks up the resource for the holder's
 * message style and applies it to the row's item layout.
 */
package com.torrovex.video.chat.msgcontent;

import android.view.View;

import app.chatmessage.ChatMessageStyle;

public final class BackgroundResourceRunnable implements Runnable {
    public final ChatImageLoadCallback holder;

    public BackgroundResourceRunnable(ChatImageLoadCallback chatImageLoadCallback) {
        this.holder = chatImageLoadCallback;
    }

    @Override
    public final void run() {
        View view;
        ChatImageLoadCallback chatImageLoadCallback = this.holder;
        // Same fallback as the null-bitmap branch of the nine-patch runnable.
        int resolveBackgroundRes = ChatMessageStyle.resolveBackgroundRes(chatImageLoadCallback.holder.style);
        view = chatImageLoadCallback.holder.itemLayout;
        view.setBackgroundResource(resolveBackgroundRes);
    }
}
