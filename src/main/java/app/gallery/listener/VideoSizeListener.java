/*
 * Resizes a video fragment's layout when the player reports new video dimensions, ignoring sar_num
 * and sar_den.
 */
package app.gallery.listener;

import com.app.letter.view.gallery.LetterVideoFragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    public final LetterVideoFragment fragment;

    public VideoSizeListener(LetterVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int videoWidth, int videoHeight, int sar_num, int sar_den) {
        fragment.adjustVideoLayout(videoWidth, videoHeight);
        // Runs after the resize, so the holder is attached to the already adjusted container.
        fragment.playerHolder.setParentView(fragment.playerContainer);
    }
}
