/*
 * Receives the result of a bitmap load meant for the fragment's backpack background view and
 * applies it through that view's message queue.
 */
package app.pet.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.pet.PetDialogFragment;
import imageload.ImageLoadError;

public class PetImageLoadListener implements ImageUtils.BitmapCallback {
    public final PetDialogFragment fragment;

    public PetImageLoadListener(PetDialogFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onBitmapLoaded(String url, View view, final Bitmap bitmap) {
        // The loaded picture becomes the backpack's background.
        this.fragment.backpackBg.post(new Runnable() {
            @Override
            public void run() {
                // View.post makes this setBackground call run on the UI thread, where view changes
                // must happen.
                fragment.backpackBg.setBackground(new BitmapDrawable(fragment.backpackBg.getResources(), bitmap));
            }
        });
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError arg4) {
        // On failure, a TaskDispatchRunnable with code 1 is queued on the same view and no bitmap
        // background is set.
        this.fragment.backpackBg.post(new TaskDispatchRunnable(this, 1));
    }
}
