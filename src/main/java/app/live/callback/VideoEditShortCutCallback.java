/*
 * Reacts to each screenshot that GenerateScreenShots produces for VideoEditActivity. The image
 * file is passed to CommonsSDK.loadImageSimple as a file URI, and when the current fragment is a
 * SoundEditFra a SoundEditScreenShotTask is posted to that fragment's handler. Progress and
 * completion callbacks do nothing.
 */
package app.live.callback;

import com.app.live.activity.VideoEditActivity;
import com.app.live.activity.fragment.EditBaseFra;
import com.app.live.activity.fragment.SoundEditFra;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.ralviria.recordlib.service.model.processor.GenerateScreenShots;

import app.live.listener.SoundEditScreenShotTask;
import app.pay.CommonUtils2;

public class VideoEditShortCutCallback implements GenerateScreenShots.GenerateScreenShotsProgressCallback {
    public final VideoEditActivity activity;

    public VideoEditShortCutCallback(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override // com.ralviria.recordlib.service.model.processor.GenerateScreenShots.GenerateScreenShotsProgressCallback
    public void onProgress(long position, long totalDurationMs) {
    }

    @Override // com.ralviria.recordlib.service.model.processor.GenerateScreenShots.GenerateScreenShotsProgressCallback
    public void onOneShortCutGen(String photoName) {
        String path = CommonUtils2.concatTwoStrings("file://", photoName);
        String str = AppHelper.systemVersion;
        CommonsSDK.loadImageSimple(path, null);
        EditBaseFra fragment = this.activity.currentFragment;
        if (fragment != null && (fragment instanceof SoundEditFra)) {
            SoundEditFra soundEditFra = (SoundEditFra) fragment;
            // Posting hands the task to the fragment's mBaseHandler instead of running it on the
            // callback's thread.
            soundEditFra.mBaseHandler.post(new SoundEditScreenShotTask(soundEditFra));
        }
    }

    @Override // com.ralviria.recordlib.service.model.processor.GenerateScreenShots.GenerateScreenShotsProgressCallback
    public void generateShortCutOver(boolean success) {
    }
}
