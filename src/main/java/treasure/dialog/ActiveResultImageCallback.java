/*
 * Fills a dialog image view from an image load. It shows the loaded bitmap, or the coin drawable
 * when the load fails or the bitmap is null; with a null view both callbacks do nothing.
 */
package treasure.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.torrovex.video.chat.bonus.gold.BoxActiveResultDialog;

import imageload.ImageLoadError;
import app.resources.ResourceProvider;

public class ActiveResultImageCallback implements ImageUtils.BitmapCallback {
    public final BaseImageView view;
    public final BoxActiveResultDialog dialog;

    public ActiveResultImageCallback(BoxActiveResultDialog dialog, BaseImageView imageView) {

        this.dialog = dialog;
        this.view = imageView;
    }

    @Override
    public void onBitmapFailed(String url, View target, ImageLoadError error) {
        if (view != null)
            view.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coin));
    }

    @Override
    public void onBitmapLoaded(String url, View target, Bitmap bitmap) {
        if (view != null) {
            // Resource id 0 clears any background, and only on this path; a failed load keeps the
            // existing background behind the coin.
            view.setBackgroundResource(0);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coin));
            }
        }
    }
}
