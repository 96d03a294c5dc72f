/*
 * Bridges image loading to one chat adapter row. Both outcomes are posted to the adapter's handler
 * rather than run directly inside the callback. The row's view, position and image view are
 * captured at construction.
 */
package app.letter.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.legion.callback.ViewUpdateTask;
import com.app.letter.view.chat.LetterChatAdapter;
import com.app.live.utils.ImageUtils;
import com.app.view.BaseImageView;
import imageload.ImageLoadError;

public class ChatImageLoadListener implements ImageUtils.BitmapCallback {
    public final LetterChatAdapter adapter;
    public final View view;
    public final int position;
    public final BaseImageView imageView;

    public ChatImageLoadListener(LetterChatAdapter letterChatAdapter, View view, int position, BaseImageView baseImageView) {
        this.adapter = letterChatAdapter;
        this.view = view;
        this.position = position;
        this.imageView = baseImageView;
    }

    @Override
    public void onBitmapFailed(String str, View targetView, ImageLoadError imageLoadError) {
        this.adapter.handler.post(new androidx.browser.trusted.d_2(this.view, this.imageView, 10));
    }

    @Override
    public void onBitmapLoaded(String str, View targetView, Bitmap bitmap) {
        // The bitmap goes into a ViewUpdateTask together with this listener, the captured view and
        // the position fixed when the listener was made.
        this.adapter.handler.post(new ViewUpdateTask(this, bitmap, this.view, this.position, 3));
    }
}
