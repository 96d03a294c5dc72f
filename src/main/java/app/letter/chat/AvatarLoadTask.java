/*
 * Runs one avatar load for a GroupIconBuilder and reports the outcome to that builder's
 * mergeHandler as a Message whose what is 1001 and whose obj is a bitmap. A non-empty URL goes
 * through ImageUtils.loadBitmap: success sends the loaded bitmap and failure sends the
 * default_group_avatar drawable. An empty or null URL sends that default at once, so the builder
 * gets a message in each of these cases.
 */
package app.letter.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.context.AppState;
import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class AvatarLoadTask implements Runnable {
    public final GroupIconBuilder owner;
    public final String avatarUrl;

    public AvatarLoadTask(GroupIconBuilder owner, String url) {
        this.owner = owner;
        this.avatarUrl = url;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty is true for null as well as "", so both skip the network load.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageUtils.loadBitmap(
                    avatarUrl, -1, -1, new ImageUtils.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
                            // Message.obtain takes a pooled Message, and sendMessage queues it on
                            // mergeHandler's own thread, whichever thread this callback runs on.
                            Message message = Message.obtain();
                            message.what = 1001;
                            message.obj = bitmap;
                            owner.mergeHandler.sendMessage(message);
                        }

                        @Override
                        public void onBitmapFailed(String s, View view, ImageLoadError errorType) {
                            Message message = Message.obtain();
                            message.what = 1001;
                            message.obj = BitmapFactory.decodeResource(
                                    AppState.application.getResources(),
                                    R.drawable.default_group_avatar);
                            owner.mergeHandler.sendMessage(message);
                        }
                    });
        } else {
            Message message = Message.obtain();
            message.what = 1001;
            message.obj = BitmapFactory.decodeResource(
                    AppState.application.getResources(), R.drawable.default_group_avatar);
            owner.mergeHandler.sendMessage(message);
        }
    }
}
