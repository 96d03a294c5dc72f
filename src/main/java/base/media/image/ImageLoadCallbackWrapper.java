package base.media.image;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.app.view.XRoundRectImageView;

import imageload.ImageLoadError;

/**
 * Keeps a rounded image view's loaded bitmap as its source bitmap, then hands the load's outcome to
 * the caller's callback, if any.
 */
public class ImageLoadCallbackWrapper implements ImageUtils.BitmapCallback {

    public final XRoundRectImageView view;
    public final ImageUtils.BitmapCallback callback;

    public ImageLoadCallbackWrapper(XRoundRectImageView view, ImageUtils.BitmapCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View target, Bitmap bitmap) {
        view.setSourBitmap(bitmap);
        if (callback != null) {
            callback.onBitmapLoaded(sourceUri, target, bitmap);
        }
    }

    @Override
    public void onBitmapFailed(String sourceUri, View target, ImageLoadError error) {
        if (callback != null) {
            callback.onBitmapFailed(sourceUri, target, error);
        }
    }
}
