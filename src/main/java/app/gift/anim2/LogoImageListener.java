/*
 * Stores a loaded bitmap as the owner's defaultBitmap; a failed load changes nothing, so the
 * earlier value stays.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;
import com.app.live.utils.ImageUtils;

public class LogoImageListener implements ImageUtils.BitmapCallback {
    public final EggVideoGiftBusiness owner;

    public LogoImageListener(EggVideoGiftBusiness business) {
        owner = business;
    }

    @Override
    public void onBitmapLoaded(final String s, final View view, final Bitmap bitmap) {
        owner.defaultBitmap = bitmap;
    }

    @Override
    public void onBitmapFailed(final String s, final View view, final ImageLoadError reason) {
    }
}
