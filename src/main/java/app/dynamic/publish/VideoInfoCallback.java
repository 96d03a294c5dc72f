/*
 * Bridges video upload callbacks to the presenter's handler. Publication sends code 3 with the
 * NormalVidInfo given at construction, and an error sends code 4. Progress and upload-finished
 * events are ignored, and other messages are only logged.
 */
package app.dynamic.publish;

import android.os.Message;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.ralviria.recordlib.service.util.LogHelper;

public class VideoInfoCallback implements VidInfo.UploadCallback {
    public final DynamicPublishPresenter presenter;
    public final NormalVidInfo videoInfo;

    public VideoInfoCallback(DynamicPublishPresenter presenter, NormalVidInfo videoInfo) {
        this.presenter = presenter;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onProgress2(int progress) {

    }

    @Override
    public void onUploadFinished() {

    }

    @Override
    public void onPublished(FeedBO feedBO) {
        Message message = Message.obtain();
        message.what = 3;
        // The FeedBO passed in is not used; the handler builds the video entry from the stored
        // NormalVidInfo.
        message.obj = videoInfo;
        presenter.handler.sendMessage(message);
    }

    @Override
    public void onError(VidInfo.ErrorCode errorCode) {
        LogHelper.d("DynamicPublishPresenter", "onFailure: errorCode" + errorCode);
        Message message = Message.obtain();
        message.what = 4;
        presenter.handler.sendMessage(message);
    }

    @Override
    public void onMessage(String result) {
        LogHelper.d("DynamicPublishPresenter", "onFileNotExist: msg" + result);
    }
}
