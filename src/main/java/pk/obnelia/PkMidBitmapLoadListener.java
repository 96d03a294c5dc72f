package pk.obnelia;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Stores the middle guard bitmap and restarts the guard animation once it has loaded.
 */
public class PkMidBitmapLoadListener implements ImageUtils.BitmapCallback {
    public final RendaBexView host;

    public PkMidBitmapLoadListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onBitmapFailed(String uri, View view, ImageLoadError error) {
        // Cleared on failure, so the animation does not draw an older middle bitmap.
        this.host.guardMidBitmap = null;
    }

    @Override
    public void onBitmapLoaded(String uri, View view, Bitmap bitmap) {
        this.host.guardMidBitmap = bitmap;
        RendaBexView.playGuardAnimation(this.host, this.host.giftGuardContributionLayout);
    }
}
