/*
 * Receives the outcome of short-video generation for VideoEditActivity. Success is acted on only
 * when the finished task is the same object as the activity's current generateTask, so for other
 * tasks only the log line runs. Failure closes the loading dialog and shows a toast whichever task
 * reports it.
 */
package app.live.callback;

import com.app.live.activity.VideoEditActivity;
import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;
import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.shortvideo.presenter.VidInfo;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import de.greenrobot.event.EventBus;
import app.pay.CommonUtils2;

public class VideoEditGenerateListener implements ShortVideoGenerateManager.GenFileListener {
    public final VideoEditActivity activity;

    public VideoEditGenerateListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override // com.app.shortvideo.ShortVideoGenerateManager.GenFileListener
    public void onFileGenSuccess(ShortVideoGenerateManager.GenerateTask task) {
        // Logs the hash codes of the current and finished tasks side by side for comparison.
        KewlLiveLogger.log("kltest", CommonUtils2.newBuilderWith("mGenerateTask ").append(this.activity.generateTask.hashCode()).append(" task ").append(task.hashCode()).toString());
        if (this.activity.generateTask == task) {
            this.activity.dismissLoadingDialog();
            VidInfo vidInfo = task.generateVidInfo();
            // Without VidInfo no events are posted and onGenerateSuccess is skipped, but the
            // loading dialog has already been closed and the output path below is still recorded.
            if (vidInfo != null) {
                EventBus.getDefault().post(vidInfo);
                EventBus.getDefault().post(new ShortVidFra.EmptyHolder2());
                this.activity.onGenerateSuccess();
            }
            this.activity.mediaEditHelper.setOutputPath(task.client.getMediaRecHelper().getOutputPath());
        }
    }

    @Override // com.app.shortvideo.ShortVideoGenerateManager.GenFileListener
    public void onFileGenFailure(ShortVideoGenerateManager.GenerateTask task, int errorCode, String error) {
        this.activity.dismissLoadingDialog();
        KewlLiveLogger.log("ruolan", "onFailure: msg " + error + "error: " + errorCode);
        this.activity.showToast(R.string.short_video_progress_failed);
    }
}
