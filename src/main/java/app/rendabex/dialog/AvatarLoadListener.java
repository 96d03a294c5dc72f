/*
 * Puts a loaded random-match avatar into the PK host ready dialog's opponent image, on the
 * dialog's main handler.
 */
package app.rendabex.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Shows a loaded random-match avatar as the PK host ready dialog's opponent image.
 */
public class AvatarLoadListener implements ImageUtils.BitmapCallback {
    public final RendaBexHostReadyDialog dialog;

    public AvatarLoadListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The view is set inside a Runnable posted to the dialog's main handler, so it runs on
        // that handler's thread.
        this.dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // opponentImage stays null until HostReadyCreateListener has bound the dialog's
                // views.
                if (dialog.opponentImage != null) {
                    dialog.opponentImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * A failed load leaves the current opponent image as it is.
     */
    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
    }
}
