package app.dialog.bind;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.app.user.dialog.PaidLiveBroadcastDialog;

import imageload.ImageLoadError;

import app.logging.MainHandler;

/** Shows the loaded default avatar in the paid live dialog, as its avatar and background. */
public class PaidImageLoadListener implements ImageUtils.BitmapCallback {
    public final PaidLiveBroadcastDialog dialog;

    public PaidImageLoadListener(PaidLiveBroadcastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.avatarImage != null) {
                    dialog.avatarImage.setImageBitmap(bitmap);
                }
                if (dialog.avatarBgImage != null) {
                    dialog.avatarBgImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
    }
}
