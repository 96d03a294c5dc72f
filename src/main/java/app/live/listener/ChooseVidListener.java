/*
 * Receives the result of video generation for ChooseVidFra. A failure shows a clip-error toast and
 * hides the loading view if the activity is still alive. A success is checked for both a video and
 * an audio path, then hides loading and hands the original response to ShortVideoCutActivity to
 * open the editor.
 */
package app.live.listener;

import android.content.ContentValues;
import android.widget.Toast;

import app.params.ParamEncoder;
import app.shortvideo.VideoGenerator;
import app.ui.toast.ToastUtils;
import com.app.live.activity.ShortVideoCutActivity;
import com.app.live.activity.fragment.ChooseVidFra;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.util.BaseMediaHelper;

public class ChooseVidListener implements VideoGenerator.GenerateCallback {

    public final ChooseVidFra fragment;

    public ChooseVidListener(ChooseVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(boolean isError) {
        if (fragment.isActivityAlive()) {
            ToastUtils.showResource(fragment.act,
                    R.string.cut_video_clip_err, Toast.LENGTH_SHORT);
            fragment.hideLoading();
        }
    }

    @Override
    public void onSuccess(Object response) {
        BaseMediaHelper.EditVideoInfo vidInfo = (BaseMediaHelper.EditVideoInfo) response;
        // A missing result or an empty video or audio path is treated as a failure and goes
        // through the same toast path.
        if (vidInfo == null || ParamEncoder.isEmpty(vidInfo.mVideoPath)
                || ParamEncoder.isEmpty(vidInfo.mAudioPath)) {
            onFinished(false);
            return;
        }
        fragment.hideLoading();
        boolean afterCuted = false;
        // lastLoadTime is in milliseconds and is compared in whole seconds: 12000 ms gives 12, so
        // action 1; 20000 ms gives 20, so action 3. Both bounds (6 and 17) are inclusive.
        if (fragment.lastLoadTime / 1000 <= 17L
                && fragment.lastLoadTime / 1000 >= 6L) {
            afterCuted = true;
        }
        ContentValues values = new ContentValues();
        values.put("duration", fragment.lastLoadTime / 1000);
        values.put("action", afterCuted ? 1 : 3);
        // The cast requires the host activity to be a ShortVideoCutActivity; the response is
        // passed on unchanged.
        if (fragment.isActivityAlive()) {
            ((ShortVideoCutActivity) fragment.act).openVideoEdit(response);
        }
    }
}
