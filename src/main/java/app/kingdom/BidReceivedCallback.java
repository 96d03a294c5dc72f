/*
 * Playback listener that hides one image when playback completes and ignores every other playback
 * event. The hide is posted through MainHandler.postMain rather than done inline in onCompletion.
 */
package app.kingdom;

import android.view.View;

import app.logging.MainHandler;
import app.video.proxy.PlaybackListener;
import com.app.letter.view.ui.LMGoldCardBidReceivedDialog;
import com.app.view.ServerFrescoImage;

public class BidReceivedCallback implements PlaybackListener {

    public final ServerFrescoImage image;

    /**
     * The dialog argument is not stored; only the image is kept, and it is the one view this
     * listener changes.
     */
    public BidReceivedCallback(LMGoldCardBidReceivedDialog dialog, ServerFrescoImage image) {
        this.image = image;
    }

    @Override
    public void onVideoSizeChanged2(int i, int i1) {

    }

    @Override
    public void onSarChanged(int i, int i1) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBufferingUpdate(long playbackCurrent, long playbackTotal) {

    }

    @Override
    public void onCompletion() {
        MainHandler.postMain(new Runnable() {
            @Override
            public void run() {
                // A null image turns completion into a no-op.
                if (image != null)
                image.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onError(long now, String msg) {

    }
}
