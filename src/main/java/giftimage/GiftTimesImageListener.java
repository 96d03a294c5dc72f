package giftimage;

import android.graphics.Bitmap;
import android.view.View;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Load of a lucky wheel gift's times picture (LuckyFentetraGiftInfo.timesPic): the bitmap becomes
 * the gift's label bitmap, drawn under its icon. A failed load leaves the label out.
 */
public class GiftTimesImageListener implements ImageUtils.BitmapCallback {
    public final LuckyFentetraGiftInfo info;

    public GiftTimesImageListener(LuckyFentetraGiftInfo info) {
        this.info = info;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
        info.setBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
    }
}
