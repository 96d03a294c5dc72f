/*
 * Adapts image loader callbacks to a Consumer<Bitmap> and moves both outcomes onto
 * business.handler before the consumer sees them. A loaded bitmap is first stored in
 * business.bitmapCache under key, so later lookups by that key can reuse it. A failure passes
 * null, which the JalviVel consumers treat as a failed load.
 */
package app.jalvivel;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.util.Consumer;

import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

import imageload.ImageLoadError;

/**
 * 模板图片加载监听器，成功与失败回调主线程
 *
 */
public class JalviVelImageListener implements ImageUtils.BitmapCallback {
    public final JalviVelBusiness business;
    public final String key;
    public final Consumer<Bitmap> consumer;

    public JalviVelImageListener(JalviVelBusiness business, String key, Consumer<Bitmap> consumer) {
        this.business = business;
        this.key = key;
        this.consumer = consumer;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        business.handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != consumer) {
                    consumer.accept(null);
                }
            }
        });
    }

    @Override
    public void onBitmapLoaded(final String url, View view, final Bitmap bitmap) {
        business.handler.post(new Runnable() {
            @Override
            public void run() {
                business.bitmapCache.put(key, bitmap);
                // With a null consumer the bitmap is still cached; only the delivery is skipped.
                if (null != consumer) {
                    consumer.accept(bitmap);
                }
            }
        });
    }
}
