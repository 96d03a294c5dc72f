package app.pet.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.pet.PetDialogFragment;
import imageload.ImageLoadError;

/**
 * Bitmap callback for the backpack background; both outcomes are posted to the view so UI work
 * runs on its thread.
 */
public class PetImageLoadListener implements ImageUtils.BitmapCallback {
    public final PetDialogFragment fragment;

    public PetImageLoadListener(PetDialogFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        this.fragment.backpackBg.post(new com.facebook.f(this, bitmap, 24));
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError arg4) {
        // Failure still posts a task so the background can be reset.
        this.fragment.backpackBg.post(new AnimationContext(this, 1));
    }
}
