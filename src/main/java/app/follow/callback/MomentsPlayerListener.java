/*
 * Player callbacks for an inline video on the moments page. Once the player is prepared, the
 * fragment's videoHolder starts playback; on completion, the progress bar and the cover image are
 * hidden through the fragment's handler. Error, size, aspect-ratio and buffering events are
 * ignored.
 */
package app.follow.callback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.video.proxy.PlaybackListener;

import com.app.follow.fragment.MomentsFragment;
import com.app.view.LMCommonImageView;

public class MomentsPlayerListener implements PlaybackListener {
    public final MomentsFragment fragment;
    public final ProgressBar progressBar;
    public final LMCommonImageView coverView;
    public final ViewGroup container;

    public MomentsPlayerListener(
            MomentsFragment frag,
            ProgressBar pb,
            LMCommonImageView imageView,
            ViewGroup viewGroup
    ) {
        fragment = frag;
        progressBar = pb;
        coverView = imageView;
        container = viewGroup;
    }

    @Override
    public void onPrepared() {
        if (fragment.videoHolder != null) {
            fragment.videoHolder.start();
        }
    }

    @Override
    public void onCompletion() {
        // Posted to mBaseHandler so the view changes run on that handler's thread rather than on
        // the thread that reports completion.
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (coverView != null){
                    coverView.setVisibility(View.GONE);
                    // The container is made non-focusable only when a cover view exists.
                    container.setFocusable(false);
                }
            }
        });
    }

    @Override
    public void onError(long arg1, String errMsg) {
    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {

    }

    @Override
    public void onSarChanged(int num, int den) {

    }

    @Override
    public void onBufferingUpdate(long arg1, long arg2) {
    }
}
