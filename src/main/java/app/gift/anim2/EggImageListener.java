/*
 * Load callback for one image of the egg gift. Every success or failure increments a counter
 * shared by all loads of one batch. The callback that brings the counter to the batch total posts
 * the finished list to the worker handler and cancels the pending timeout. On failure the item
 * keeps its preset fallback bitmap when one exists.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import imageload.ImageLoadError;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EggImageListener implements ImageUtils.BitmapCallback {
    public final EggVideoGiftBusiness owner;
    public final GiftLayerItem item;
    public final AtomicInteger counter;
    public final int total;
    public final List items;
    public final EggVideoGiftBusiness.Callback callback;

    public EggImageListener(EggVideoGiftBusiness owner, GiftLayerItem item, AtomicInteger counter, int total, List items, EggVideoGiftBusiness.Callback callback) {
        this.owner = owner;
        this.item = item;
        this.counter = counter;
        this.total = total;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        // 设置每个礼物的bitmap
        item.bitmap = bitmap;

        // 所有礼物图片都处理完成时回调
        counter.incrementAndGet();
        // Example: with total 3, the third callback to complete sees 3 and posts the result; the
        // earlier ones only count.
        int currentCount = counter.get();
        if (currentCount == total) {
            EggVideoGiftBusiness.postResult(owner, items, callback);
            // Removes the three-second timeout message 100, which would otherwise also deliver the
            // list to EggHandler.
            owner.workerHandler.removeMessages(100);
        }
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        // A failed load still counts toward the total, so one bad URL cannot hold back the batch.
        if (item.cachedBitmap != null) {
            item.bitmap = item.cachedBitmap;
        }
        counter.incrementAndGet();
        int currentCount = counter.get();
        if (currentCount == total) {
            EggVideoGiftBusiness.postResult(owner, items, callback);
            owner.workerHandler.removeMessages(100);
        }
    }
}
