/*
 * Result callback handed to the follow request from a broadcaster guide message; both outcomes are
 * accepted and ignored.
 */
package com.torrovex.video.chat.msgcontent;

import app.dialog.bind.ResultCallback;

public class AdapterCallback implements ResultCallback {
    public AdapterCallback(ChatMessageListController.NewBroadcasterGuideViewHolder holder) {
    }

    @Override
    public void onFallback(Object obj, boolean z) {
    }

    @Override
    public void onLoaded(Object obj, boolean z) {
    }
}
