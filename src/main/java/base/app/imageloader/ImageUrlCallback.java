package base.app.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.imageloader.AsyncImageView;
import com.app.live.utils.ImageUtils;

import java.io.File;

import imageload.ImageLoadError;

/**
 * The image load that AsyncImageView.setImageUrl starts: the loaded bitmap replaces the default while the
 * view still shows that URL, fading in when asked; a failed load keeps the default.
 */
public class ImageUrlCallback implements ImageUtils.BitmapFileCallback {
    public final AsyncImageView view;
    public final boolean animation;

    public ImageUrlCallback(AsyncImageView view, boolean animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onFileReady(String sourceUri, Bitmap bitmap, File file) {
        if (bitmap == null || !TextUtils.equals(sourceUri, view.imageUrl)) {
            return;
        }
        view.setImageBitmap(bitmap);
        if (animation && view.fadeAnimation != null) {
            view.startAnimation(view.fadeAnimation);
        }
    }

    @Override
    public void onFileFailed(String sourceUri, ImageLoadError imageLoadError) {
    }
}
