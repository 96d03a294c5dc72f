/*
 * Receives upload events for one NormalVidInfo and writes the results into the edit activity.
 * onPublished reads both URLs from the wrapped info rather than from the feed argument. It then
 * sends an UpVideoRequest through HttpManager, whose PosterItemCallback gets the activity and both
 * URLs. onError lets the activity leave before posting its UI work, and progress and finish events
 * are ignored.
 */
package app.live.ui;

import app.context.AppState;
import app.global.StringUtils;
import app.net.request.UpVideoRequest;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.live.uicommon.R;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.EditAttribActivity;
import com.app.user.account.PosterItemCallback;
import com.ralviria.recordlib.service.util.LogHelper;

/**
 * Callback for the edit-attrib video upload flow.
 * On success stores the cover URL and sends the cover and video URLs to the
 * server; on error logs the code and shows a network-failure toast.
 */
public class VideoUploadCallback implements VidInfo.UploadCallback {
    public final EditAttribActivity activity;
    public final NormalVidInfo info;

    public VideoUploadCallback(EditAttribActivity activity, NormalVidInfo vH) {
        this.activity = activity;
        this.info = vH;
    }

    @Override
    public void onPublished(FeedBO feed) {
        StringUtils.appendAndLog(CommonUtils2.newBuilderWith("handleVideoUpload onSuccess coverUrl = ").append(this.info.imageUrl).append(", vidUrl = "),
                this.info.videoUrl, "EditAttribActivity");
        EditAttribActivity activity = this.activity;
        VidInfo vidInfo = this.info;
        String imageUrl = vidInfo.imageUrl;
        String videoUrl = vidInfo.videoUrl;
        // uploadFlags (the clip length) is copied onto the activity as its video duration, with the cover URL.
        long uploadFlags = vidInfo.uploadFlags;
        // Stored on the activity before the request goes out, while the PosterItemCallback
        // receives the same URLs directly.
        activity.videoCoverUrl = imageUrl;
        activity.videoDuration = uploadFlags;
        PosterItemCallback callback = new PosterItemCallback(activity, imageUrl, videoUrl);
        UpVideoRequest request = new UpVideoRequest(imageUrl, videoUrl, callback);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onError(final VidInfo.ErrorCode code) {
        LogHelper.d("EditAttribActivity", "handleVideoUpload onFailure errorCode = " + code);
        // canLeave is set at once on the calling thread. Dismissing the loading dialog and the
        // toast, with the error code tagged UPLOAD_1, wait for mainHandler.
        this.activity.canLeave = true;
        this.activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoUploadCallback.this.activity.dismissLoadingDialog();
                String error = String.valueOf(code);
                VideoUploadCallback.this.activity.showToastText(AppState.application.getText(R.string.network_unstable) + " UPLOAD_1:[" + error + "]");
            }
        });
    }

    /**
     * Progress and completion carry no work; results are handled only in onPublished and onError.
     */
    @Override
    public void onProgress2(int progress) {
    }

    @Override
    public void onUploadFinished() {
    }

    @Override
    public void onMessage(String message) {
        androidx.browser.trusted.e_2.b("handleVideoUpload onFileNotExist msg = ", message, "EditAttribActivity");
    }
}
