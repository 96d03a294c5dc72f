/*
 * Bitmap callback for TopContributionFragment images. A loaded non-null bitmap is wrapped in a
 * PkDeferredTask together with this listener, loadFlag and the value 1. That task is posted on the
 * fragment's mBaseHandler, so the follow-up runs on that handler's thread. A null bitmap is
 * dropped.
 */
package app.live.listener;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.app.live.activity.fragment.TopContributionFragment;
import com.app.live.utils.ImageUtils;

import app.rendabex.dialog.PkDeferredTask;
import imageload.ImageLoadError;

public class TopContributionImageLoadListener implements ImageUtils.BitmapCallback {

    public final TopContributionFragment fragment;
    public final boolean loadFlag;

    public TopContributionImageLoadListener(TopContributionFragment fragment, boolean loadFlag) {
        this.fragment = fragment;
        this.loadFlag = loadFlag;
    }

    // 加载图片失败
    @Override
    public void onBitmapFailed(String uriStr,View view, ImageLoadError failedError) {
        fragment.mBaseHandler.post(new Runnable() {
            public void run() {
            }
        });
    }

    // 加载图片成功
    @Override
    public void onBitmapLoaded(String uri,View view, final Bitmap b) {
        if (b != null) {
            Handler handler = fragment.mBaseHandler;
            handler.post(new PkDeferredTask(this, b, loadFlag, 1));
        }
    }
}
