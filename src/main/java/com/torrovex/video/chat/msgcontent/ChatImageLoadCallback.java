/*
 * Receives the result of loading a chat row's background image and posts the follow-up work to the
 * list controller's handler: a failure restores the style's default background, and a success
 * installs the loaded bitmap.
 */
package com.torrovex.video.chat.msgcontent;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class ChatImageLoadCallback implements ImageUtils.BitmapCallback {
    public final ChatMessageListController.ChatMessageViewHolder holder;

    public ChatImageLoadCallback(ChatMessageListController.ChatMessageViewHolder chatMessageViewHolder) {
        this.holder = chatMessageViewHolder;
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError imageLoadError) {
        // Posting the work instead of changing the view here runs the view change on the handler's
        // thread.
        this.holder.controller.handler.post(new BackgroundResourceRunnable(this));
    }

    @Override
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        this.holder.controller.handler.post(new NinePatchBackgroundRunnable(this, bitmap));
    }
}
