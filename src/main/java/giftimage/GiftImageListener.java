package giftimage;

import android.graphics.Bitmap;
import android.view.View;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Load of a lucky wheel gift's image (LuckyFentetraGiftInfo.img): the bitmap becomes the gift's
 * icon, which the wheel draws in the gift's sector; until then the wheel redraws later. A failed
 * load leaves the sector without an icon.
 */
public class GiftImageListener implements ImageUtils.BitmapCallback {
    public final LuckyFentetraGiftInfo info;

    public GiftImageListener(LuckyFentetraGiftInfo info) {
        this.info = info;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
        info.setIcon(bitmap);
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
    }
}
