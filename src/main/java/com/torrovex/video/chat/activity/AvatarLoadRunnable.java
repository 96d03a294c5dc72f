/*
 * Loads the current account's face image and shows it twice: unblurred in the avatar view and
 * blurred in the background image view. The loader callback prepares both bitmaps, then posts the
 * view updates to the watch-live uiHandler. If loading fails, the default chat head drawable is
 * used instead and gets a scaled blur.
 */
package com.torrovex.video.chat.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import imageload.ImageLoadError;
import app.resources.ResourceProvider;

public class AvatarLoadRunnable implements Runnable {
    public final ChatFraGoldGameWatchLive live;
    public final LowMemImageView image;
    public final LMCommonImageView avatarView;

    public AvatarLoadRunnable(ChatFraGoldGameWatchLive live, LowMemImageView image, LMCommonImageView avatarView) {
        this.live = live;
        this.image = image;
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        // The face comes from AccountManager2's current account at the moment run() executes, not
        // when the runnable was built.
        CommonsSDK.loadImageDefault(AccountManager2.INSTANCE.getCurrentAccount().face, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String str, View view, final Bitmap bitmap) {
                // The blur is done inside the callback before posting, so the handler only has to
                // assign the two bitmaps.
                final Bitmap blurred = LMBitmapHelper.blurBitmap(bitmap);
                AvatarLoadRunnable.this.live.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AvatarLoadRunnable.this.image.setImageBitmap(blurred);
                        AvatarLoadRunnable.this.avatarView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onBitmapFailed(String str, View view, ImageLoadError imageLoadError) {
                // The drawable is cast to BitmapDrawable, so any other drawable type for this
                // resource would throw ClassCastException.
                final Bitmap source = ((BitmapDrawable) ResourceProvider.getInstance().getDrawable(R.drawable.chat_msg_head_default)).getBitmap();
                // The fallback path calls blurBitmapScaled with 2, while the loaded-image path
                // uses blurBitmap with no scale argument.
                final Bitmap bitmap = LMBitmapHelper.blurBitmapScaled(source, 2);
                AvatarLoadRunnable.this.live.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AvatarLoadRunnable.this.image.setImageBitmap(bitmap);
                        // The unblurred default bitmap goes to the avatar view, in the same way
                        // the loaded face is shown unblurred.
                        AvatarLoadRunnable.this.avatarView.setImageBitmap(source);
                    }
                });
            }
        });
    }
}
