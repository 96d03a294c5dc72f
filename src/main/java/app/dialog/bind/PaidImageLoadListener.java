package app.dialog.bind;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.app.user.dialog.PaidLiveBroadcastDialog;

import imageload.ImageLoadError;

/**
 * Puts the default avatar, once loaded, on the paid-live dialog's avatar image; a failed load
 * leaves the image as it is.
 */
public class PaidImageLoadListener implements ImageUtils.BitmapCallback {
    public final PaidLiveBroadcastDialog dialog;

    public PaidImageLoadListener(PaidLiveBroadcastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
        if (bitmap != null && dialog.avatarImage != null) {
            dialog.avatarImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
    }
}
