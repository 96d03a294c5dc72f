/*
 * Bitmap load listener that shows or hides a banner holder's tips image; both outcomes are posted
 * through MainHandler.post2, so the view is changed inside that posted runnable.
 */
package app.banner.callback;

import android.graphics.Bitmap;
import android.view.View;

import app.callback.DensityUtil;
import app.context.AppState;
import imageload.ImageLoadError;
import app.logging.MainHandler;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.app.widget.banner.video.BannerVideoHolder;

public class BannerImageListener implements ImageUtils.BitmapCallback {
    /**
     * Holder whose tips image is changed; it is set from the constructor's second argument.
     */
    public final BannerVideoHolder holder;

    public BannerImageListener(BannerVideoHolder holder, BannerVideoHolder holder2) {
        this.holder = holder2;
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError lMResError) {
        // A failed load hides the tips image.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                holder.millionTipsImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBitmapLoaded(final String str, View view, final Bitmap bitmap) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Null or recycled bitmaps are skipped, since drawing a recycled bitmap throws;
                // the view's visibility is then left as it was.
                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.millionTipsImage.setVisibility(View.VISIBLE);
                    AppState.getContext();
                    // Target width is two thirds of half the screen width: on a 1080-pixel screen,
                    // 540 * 2 / 3 = 360 pixels.
                    int halfWidth = DensityUtil.displayMetrics.widthPixels / 2;
                    holder.millionTipsImage.setImageBitmap(LMBitmapHelper.scaleToMaxWidth(bitmap, (halfWidth * 2) / 3));
                }
            }
        });
    }
}
