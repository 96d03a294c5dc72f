/*
 * Shows a loaded avatar bitmap in the wrapped image view as a blurred quarter-scale copy, using a
 * fixed fallback drawable when loading fails or the bitmap cannot be used.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.discover.viewholder.AvartAdapter;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

public class AvatarLoadCallback implements ImageUtils.BitmapCallback {
    public final int radius;
    public final FrescoImageWarpper imageView;

    public AvatarLoadCallback(AvartAdapter avartAdapter, int i, FrescoImageWarpper frescoImageWarpper) {
        this.radius = i;
        this.imageView = frescoImageWarpper;
    }

    @Override
    public void onBitmapLoaded(String uri, View view, Bitmap bitmap) {
        // A null, recycled or zero-sized bitmap gets the same fallback drawable as a failed load,
        // so the scale and blur calls never receive an empty image.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            this.imageView.loadResource(R.drawable.bg_discover_avart_more);
            return;
        }
        this.imageView.setImageBitmap(LMBitmapHelper.fastBlur(LMBitmapHelper.scaleBitmap(bitmap, 0.25f), this.radius, true));
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError failReason) {
        this.imageView.loadResource(R.drawable.bg_discover_avart_more);
    }
}
