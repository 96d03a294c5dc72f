/*
 * Keeps the bottom guard bitmap on the host view up to date. A successful load stores the bitmap
 * and triggers the guard animation on the contribution layout; a failed load sets the field to
 * null.
 */
package pk.obnelia;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class PkBottomBitmapLoadListener implements ImageUtils.BitmapCallback {
    public final RendaBexView host;

    public PkBottomBitmapLoadListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onBitmapFailed(String uri, View view, ImageLoadError error) {
        this.host.guardBottomBitmap = null;
    }

    @Override
    public void onBitmapLoaded(String uri, View view, Bitmap bitmap) {
        // The field is assigned before the static animation call, so it holds the new bitmap
        // during that call.
        this.host.guardBottomBitmap = bitmap;
        RendaBexView.playGuardAnimation(this.host, this.host.giftGuardContributionLayout);
    }
}
