package base.app.live.edit.cover;

import android.view.View;

import com.app.live.activity.fragment.PublishChooseVideoFragment;
import com.ralviria.recordlib.service.model.processor.GenerateScreenShots;

/**
 * The seek bar thumbnails of the cover chooser: the generator fills the edit helper's list; when
 * it is over the page (on its handler) closes loading and sets up the effect bar with them, or on
 * a failure shows its controls again.
 */
public class SoundScreenShotCallback implements GenerateScreenShots.GenerateScreenShotsProgressCallback {
    public final PublishChooseVideoFragment fragment;

    public SoundScreenShotCallback(PublishChooseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onOneShortCutGen(String url) {
    }

    @Override
    public void generateShortCutOver(final boolean success) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.hideLoading();
                if (success) {
                    fragment.setupEffectBar();
                } else {
                    fragment.setControlsVisibility(View.VISIBLE);
                }
            }
        });
    }
}
