/*
 * Hands a video list response to VideoListDownloader.parseVideoListResult on the handler's thread,
 * keyed by the position as a string. The optional ActivityVisibilityCheck is cast to
 * LiveVideoPlayerActivity.ActivityRefHolder and checked for isAlive both before posting and again
 * when the Runnable runs, so a result that arrives after the activity is gone is dropped. The
 * parsed QueryResult is then placed in a message with what 101.
 */
package com.app.user;

import android.os.Handler;
import android.os.Message;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.VideoListDownloader.QueryResult;

import app.user.callbacks.ActivityVisibilityCheck;
import app.api.ResultCallback;
import app.pay.CommonUtils2;

public class LiveVideoPlayerCallback implements ResultCallback {

    public final Handler handler;
    /**
     * Cast to LiveVideoPlayerActivity.ActivityRefHolder whenever it is checked, so an
     * implementation of any other type throws ClassCastException.
     */
    public final ActivityVisibilityCheck listener;
    public final int index;
    public final int mode;
    public final int position;
    public final boolean refresh;
    public final VideoListDownloader loader;

    public LiveVideoPlayerCallback(VideoListDownloader videoListDownloader, Handler handler, ActivityVisibilityCheck activityVisibilityCheck, int i, boolean z, int i2, int i3) {
        this.loader = videoListDownloader;
        this.handler = handler;
        this.listener = activityVisibilityCheck;
        this.position = i;
        this.refresh = z;
        this.mode = i2;
        this.index = i3;
    }

    @Override
    public void onResult(final int resultCode, final Object payload) {

        if (this.handler != null) {
            ActivityVisibilityCheck activityVisibilityCheck = this.listener;
            // A null listener means no liveness check. Otherwise isAlive must be true, or the
            // result is discarded without being posted.
            if (activityVisibilityCheck == null || activityVisibilityCheck != null && ((LiveVideoPlayerActivity.ActivityRefHolder) activityVisibilityCheck).isAlive()) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveVideoPlayerCallback.this.handler != null) {
                            ActivityVisibilityCheck activityVisibilityCheck = LiveVideoPlayerCallback.this.listener;
                            // Checked again because the activity can end between posting and
                            // running.
                            if (activityVisibilityCheck == null || activityVisibilityCheck != null && ((LiveVideoPlayerActivity.ActivityRefHolder) activityVisibilityCheck).isAlive()) {
                                VideoListDownloader videoListDownloader = LiveVideoPlayerCallback.this.loader;
                                String key = CommonUtils2.concat(new StringBuilder(), LiveVideoPlayerCallback.this.position, "");
                                // refresh, payload, resultCode and mode pass through unchanged,
                                // and parsing and storage are left to the downloader.
                                QueryResult parseVideoListResult = videoListDownloader.parseVideoListResult(key, LiveVideoPlayerCallback.this.refresh, payload, resultCode, LiveVideoPlayerCallback.this.mode);
                                Message obtainMessage = LiveVideoPlayerCallback.this.handler.obtainMessage();
                                obtainMessage.what = 101;
                                obtainMessage.obj    = parseVideoListResult;
                                int index = LiveVideoPlayerCallback.this.index;
                            }
                        }
                    }
                });
            }
        }
    }
}
