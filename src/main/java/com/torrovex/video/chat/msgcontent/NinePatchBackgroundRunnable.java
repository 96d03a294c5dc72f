/*
 * Applies a loaded bitmap as a chat row's background on the thread that runs it. A null bitmap
 * falls back to the style's default resource, and a bitmap carrying a valid nine-patch chunk
 * becomes a stretchable NinePatchDrawable. Any other bitmap is set as a plain BitmapDrawable.
 */
package com.torrovex.video.chat.msgcontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import app.chatmessage.ChatMessageStyle;
import app.letter.chat.NinePatchChunk;

import java.util.Objects;

public final class NinePatchBackgroundRunnable implements Runnable {
    public final Bitmap bitmap;
    public final ChatImageLoadCallback holder;

    public NinePatchBackgroundRunnable(ChatImageLoadCallback chatImageLoadCallback, Bitmap bitmap) {
        this.holder = chatImageLoadCallback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        View view;
        ChatImageLoadCallback chatImageLoadCallback = this.holder;
        Bitmap bitmap = this.bitmap;
        Objects.requireNonNull(chatImageLoadCallback);
        if (bitmap == null) {
            int resolveBackgroundRes = ChatMessageStyle.resolveBackgroundRes(chatImageLoadCallback.holder.style);
            view = chatImageLoadCallback.holder.itemLayout;
            view.setBackgroundResource(resolveBackgroundRes);
            return;
        }
        // The chunk is present only when the bitmap was decoded with nine-patch data, and
        // isNinePatchChunk rejects a missing or malformed one.
        byte[] ninePatchChunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
            NinePatchChunk chunk = NinePatchChunk.parse(ninePatchChunk);
            // The padding from the parsed chunk decides the content insets of the drawable.
            Rect rect = chunk != null ? (Rect) chunk.padding : null;
            // With no padding, or padding of all zeros, an empty Rect is passed, so the background
            // adds no extra insets to the row's content.
            if (rect == null) {
                Context context = chatImageLoadCallback.holder.controller.context;
                Bitmap bitmap2 = this.bitmap;
                chatImageLoadCallback.holder.itemLayout.setBackground(new NinePatchDrawable(context.getResources(), bitmap2, ninePatchChunk, new Rect(), null));
            } else if (rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0) {
                Context context2 = chatImageLoadCallback.holder.controller.context;
                Bitmap bitmap3 = this.bitmap;
                chatImageLoadCallback.holder.itemLayout.setBackground(new NinePatchDrawable(context2.getResources(), bitmap3, ninePatchChunk, new Rect(), null));
            } else {
                Context context3 = chatImageLoadCallback.holder.controller.context;
                Bitmap bitmap4 = this.bitmap;
                Drawable ninePatchDrawable = new NinePatchDrawable(context3.getResources(), bitmap4, ninePatchChunk, rect, null);
                view = chatImageLoadCallback.holder.itemLayout;
                if (view != null) {
                    view.setBackground(ninePatchDrawable);
                }
            }
        } else {
            View view2 = chatImageLoadCallback.holder.itemLayout;
            if (view2 != null) {
                view2.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }
}
