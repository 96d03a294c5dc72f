package app.fentetra.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.game.luckyturnplate.view.LuckyFentetraView;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Background loader for a fentetra image; marks the shared load status 1 on success or 2 on
 * failure, then lets it check whether every image is done.
 */
public class LuckyImageLoadCallback implements ImageUtils.BitmapCallback {

    public final View view;
    public final LuckyFentetraView.RemoteLoadStatus listener;

    public LuckyImageLoadCallback(View view, LuckyFentetraView.RemoteLoadStatus listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError status) {
        // A null listener means the failure is ignored and nothing waits on it.
        if (listener != null) {
            listener.wheelLoadState = 2;
            listener.applyIfAllLoaded();
        }
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // The bitmap goes on the view given at construction, not the view passed in by the loader.
        this.view.setBackground(drawable);
        if (listener != null) {
            listener.wheelLoadState = 1;
            listener.applyIfAllLoaded();
        }
    }
}
