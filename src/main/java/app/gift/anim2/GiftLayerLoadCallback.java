package app.gift.anim2;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;
import com.app.live.utils.ImageUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sets the loaded bitmap on one layer item of a PetGiftBusiness batch. Every callback of the batch
 * shares one counter, and the callback that reaches expectedCount hands the pending list to
 * PetGiftBusiness.dispatchCallback.
 */
public class GiftLayerLoadCallback implements ImageUtils.BitmapCallback {
    public final PetGiftBusiness owner;
    public final GiftLayerItem item;
    public final AtomicInteger loadedCount;
    public final int expectedCount;
    public final List pending;
    public final PetGiftBusiness.PetGiftCallback callback;

    public GiftLayerLoadCallback(PetGiftBusiness owner, GiftLayerItem item, AtomicInteger loadedCount, int expectedCount, List pending, PetGiftBusiness.PetGiftCallback callback) {
        this.owner = owner;
        this.item = item;
        this.loadedCount = loadedCount;
        this.expectedCount = expectedCount;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        // On failure the item's cached bitmap takes the place of bitmap when there is one;
        // otherwise bitmap keeps its current value. Either way the load counts as done.
        if (item.cachedBitmap != null) {
            item.bitmap = item.cachedBitmap;
        }

        loadedCount.incrementAndGet();
        if (loadedCount.get() == expectedCount) {
            PetGiftBusiness.dispatchCallback(owner, pending, callback);
            // Clears any queued code-100 message on the owner's handler after dispatching, so that
            // message is not handled as well.
            owner.handler.removeMessages(100);
        }
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        item.bitmap = bitmap;
        loadedCount.incrementAndGet();
        if (loadedCount.get() == expectedCount) {
            PetGiftBusiness.dispatchCallback(owner, pending, callback);
            owner.handler.removeMessages(100);
        }
    }
}
