package base.app.live.fragment.publish;

import android.graphics.Bitmap;

import com.app.live.activity.fragment.PublishShortVideoFragment;
import com.app.shortvideo.ShortVideoGenerateManager;

import java.util.List;

/**
 * The cover frames of the short video being generated are ready: the publish page shows them as
 * its animated cover, on its own handler.
 */
public class GenerateBitmapCallback implements ShortVideoGenerateManager.BitmapCallback {
    public final PublishShortVideoFragment fragment;

    public GenerateBitmapCallback(PublishShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapsReady(final List<String> paths, List<Bitmap> bitmaps) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        PublishShortVideoFragment.getBaseHandler(fragment).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    PublishShortVideoFragment.showCoverFrames(fragment, paths);
                }
            }
        });
    }
}
