/*
 * Stores the top guard bitmap on the host view when it loads, then asks the host to play the guard
 * animation. A failed load clears the stored bitmap and starts no animation.
 */
package pk.obnelia;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class PkBitmapLoadListener implements ImageUtils.BitmapCallback {
    public final RendaBexView host;

    public PkBitmapLoadListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onBitmapFailed(String uri, View view, ImageLoadError error) {
        this.host.guardTopBitmap = null;
    }

    @Override
    public void onBitmapLoaded(String uri, View view, Bitmap bitmap) {
        // The bitmap is stored before playGuardAnimation runs, so it is already in place when that
        // call starts.
        this.host.guardTopBitmap = bitmap;
        RendaBexView.playGuardAnimation(this.host, this.host.giftGuardContributionLayout);
    }
}
