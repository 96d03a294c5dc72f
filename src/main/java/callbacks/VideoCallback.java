package callbacks;

import android.view.View;

import com.app.anchor.LMGoldCardPlayerLayout;
import com.app.view.ServerFrescoImage;

import app.video.proxy.PlaybackListener;

/**
 * Plays the gold card preview once it is prepared and then hides the still frame shown while it
 * loaded.
 */
public class VideoCallback implements PlaybackListener {
    public final LMGoldCardPlayerLayout layout;
    public final ServerFrescoImage videoFrame;

    public VideoCallback(LMGoldCardPlayerLayout layout, ServerFrescoImage videoFrame) {
        this.layout = layout;
        this.videoFrame = videoFrame;
    }

    @Override
    public void onPrepared() {
        if (layout.videoHolder != null) {
            layout.videoHolder.start();
        }
        // Prepared may be reported off the main thread.
        if (videoFrame != null) {
            videoFrame.post(new Runnable() {
                @Override
                public void run() {
                    videoFrame.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(long code, String message) {
    }

    @Override
    public void onBufferingUpdate(long current, long total) {
    }

    @Override
    public void onSarChanged(int num, int den) {
    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {
    }
}
