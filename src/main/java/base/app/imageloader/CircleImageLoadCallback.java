package base.app.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.imageloader.AsyncCircleImageView;
import com.app.live.utils.ImageUtils;

import java.io.File;

import imageload.ImageLoadError;

/**
 * The image load of AsyncCircleImageView.loadImage: the loaded bitmap is drawn while the view
 * still shows that URL, fading in when asked; a failed load shows the default resource.
 */
public class CircleImageLoadCallback implements ImageUtils.BitmapFileCallback {
    public final AsyncCircleImageView view;
    public final boolean animation;
    public final int defaultDrawable;

    public CircleImageLoadCallback(AsyncCircleImageView view, boolean animation, int defaultDrawable) {
        this.view = view;
        this.animation = animation;
        this.defaultDrawable = defaultDrawable;
    }

    @Override
    public void onFileReady(String sourceUri, Bitmap bitmap, File file) {
        if (!TextUtils.equals(sourceUri, view.imageUrl)) {
            return;
        }
        if (bitmap == null) {
            onFileFailed(sourceUri, null);
            return;
        }
        view.setImageBitmap(bitmap);
        if (animation) {
            view.startAnimation(AsyncCircleImageView.getAlphaAnimation(view));
        }
    }

    @Override
    public void onFileFailed(String sourceUri, ImageLoadError imageLoadError) {
        if (TextUtils.equals(sourceUri, view.imageUrl)) {
            new DefaultResRunnable(view, defaultDrawable).run();
        }
    }
}
