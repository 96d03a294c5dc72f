/*
 * Toggles the gold card's cover frame from player events, making every change through the frame's
 * own post so it runs on the view's thread whatever thread the player reports on.
 */
package callbacks;

import android.view.View;

import app.video.proxy.PlaybackListener;

import com.app.anchor.LMGoldCardPlayerLayout;
import com.app.view.ServerFrescoImage;

/**
 * The gold card preview's player events: the cover frame stays over the player until the video
 * is prepared, and comes back when playback fails.
 */
public class VideoCallback implements PlaybackListener {
    public final LMGoldCardPlayerLayout layout;
    public final ServerFrescoImage frame;

    public VideoCallback(LMGoldCardPlayerLayout layout, ServerFrescoImage frame) {
        this.layout = layout;
        this.frame = frame;
    }

    /**
     * Buffering, completion, aspect-ratio and size events leave the cover as it is.
     */
    @Override
    public void onBufferingUpdate(long current, long total) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(long code, String message) {
        if (frame != null) {
            // A null frame means there is no cover, so the error changes nothing on screen.
            frame.post(new Runnable() {
                @Override
                public void run() {
                    frame.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onPrepared() {
        if (frame != null) {
            // Hiding only after prepare keeps the cover up while the first picture is not yet
            // ready.
            frame.post(new Runnable() {
                @Override
                public void run() {
                    frame.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onSarChanged(int num, int den) {
    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {
    }
}
