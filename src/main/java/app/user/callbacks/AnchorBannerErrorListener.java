/*
 * Handles a banner video playback error by stopping the video, hiding its frame and the fallback
 * view, and showing the other view in their place. It also cancels the adapter's progress updates
 * and shows a network error toast.
 */
package app.user.callbacks;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.app.live.uicommon.R;
import com.app.user.AnchorBannerAdapter;

import app.context.AppState;
import app.ui.toast.ToastUtils;

public final class AnchorBannerErrorListener implements MediaPlayer.OnErrorListener {

    public final AnchorBannerAdapter adapter;
    public final VideoView videoView;
    public final FrameLayout frame;
    public final View view;
    public final View fallbackView;

    public AnchorBannerErrorListener(AnchorBannerAdapter anchorBannerAdapter,
            VideoView videoView, FrameLayout frame, View view, View fallbackView) {
        this.adapter = anchorBannerAdapter;
        this.videoView = videoView;
        this.frame = frame;
        this.view = view;
        this.fallbackView = fallbackView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int errorCode, int extra) {
        // Playback is stopped before the views are swapped.
        videoView.stopPlayback();
        frame.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        fallbackView.setVisibility(View.GONE);
        // Removing the progress updater stops its 500 ms loop while the banner shows the error
        // state.
        adapter.handler.removeCallbacks(adapter.progressUpdater);
        ToastUtils.showToast(AppState.application, R.string.net_err, 0);
        // Returning true marks the error as handled, so VideoView does not go on to its own error
        // handling.
        return true;
    }
}
