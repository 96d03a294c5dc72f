/*
 * Adapts the image loader's bitmap callback to one Consumer: a loaded Bitmap is passed on as is,
 * and a failed load is passed on as null, so a single handler decides both outcomes.
 */
package jalvivel.animation;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.util.Consumer;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class ConsumerImageCallback implements ImageUtils.BitmapCallback {
    public final Consumer callback;

    public ConsumerImageCallback(JalviVelAnimationController jalviVelAnimationController, Consumer consumer) {
        this.callback = consumer;
    }

    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {
        callback.accept(null);
    }

    @Override
    public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
        callback.accept(bitmap);
    }
}
