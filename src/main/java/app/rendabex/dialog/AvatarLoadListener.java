package app.rendabex.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Shows a loaded random avatar as the opponent, then moves that url to the end of the list and
 * loads the next one, so the avatars keep turning while a random match is looked for. The turning
 * stops once the dialog shows anything else or is dismissed.
 */
public class AvatarLoadListener implements ImageUtils.BitmapCallback {

    /** How long each avatar stays before the next one shows. */
    public static final long TURN_DELAY_MS = 300L;

    public final RendaBexHostReadyDialog dialog;

    public AvatarLoadListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, final Bitmap bitmap) {
        dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.opponentImage != null && bitmap != null && !bitmap.isRecycled()) {
                    dialog.opponentImage.setImageBitmap(bitmap);
                }
                turn();
            }
        });
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
        dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                turn();
            }
        });
    }

    public final void turn() {
        if (dialog.showType != RendaBexHostReadyDialog.SHOW_TYPE.RANDOM_LOADING) {
            return;
        }
        if (dialog.avatarUrls.size() > 1) {
            dialog.avatarUrls.add(dialog.avatarUrls.remove(0));
        }
        dialog.mainHandler.postDelayed(dialog.avatarLoadTask, TURN_DELAY_MS);
    }
}
