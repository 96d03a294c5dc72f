package app.gift.anim2;

import android.graphics.Bitmap;
import android.view.View;

import imageload.ImageLoadError;
import com.app.live.utils.ImageUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fills one slot of a bitmap array shared by a batch of loads, with one callback per index, and
 * all the callbacks count completions in one shared AtomicInteger.
 */
public class GiftBitmapLoadCallback implements ImageUtils.BitmapCallback {
    public final AbstractGiftPlayer player;
    public final Bitmap[] bitmaps;
    public final int index;
    public final AtomicInteger loadedCount;
    public final int total;
    public final AbstractGiftPlayer.GiftLoadListener listener;

    public GiftBitmapLoadCallback(AbstractGiftPlayer player, Bitmap[] bitmaps, int index, AtomicInteger loadedCount, int total, AbstractGiftPlayer.GiftLoadListener listener) {
        this.player = player;
        this.bitmaps = bitmaps;
        this.index = index;
        this.loadedCount = loadedCount;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        // A failure still counts toward the total and leaves this slot null. For example, with
        // total 3 and one failure, the third completion sends an array with one null entry.
        bitmaps[index] = null;
        loadedCount.incrementAndGet();
        // Only the completion that brings the count to total sends the array. Removing any queued
        // code-100 message afterwards stops BitmapHandler from also handling one.
        if (loadedCount.get() == total) {
            AbstractGiftPlayer.sendBitmapsToHandler(player, player.bitmapHandler, bitmaps, listener);
            player.bitmapHandler.removeMessages(100);
        }
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        bitmaps[index] = bitmap;
        loadedCount.incrementAndGet();
        if (loadedCount.get() == total) {
            AbstractGiftPlayer.sendBitmapsToHandler(player, player.bitmapHandler, bitmaps, listener);
            player.bitmapHandler.removeMessages(100);
        }
    }
}
