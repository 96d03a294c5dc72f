/*
 * Finishes showing playback for a holder: it makes the view visible, binds any pending render
 * surface, and clears the loading state. It then requests audio focus, attaches the media
 * controller, and takes input focus, in that order.
 */
package app.video.proxy;

import android.media.AudioManager;

import com.app.kewlplayer.KewlPlayerVideoHolder;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;

public class ShowViewTask implements Runnable {
    public final KewlPlayerVideoHolder holder;

    public ShowViewTask(KewlPlayerVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.setVisibility(0);
        IRenderView.ISurfaceHolder tempRenderView = this.holder.pendingRenderView;
        // The pending surface is bound only if a player exists, but it is cleared either way, so
        // this task never binds it later.
        if (tempRenderView != null) {
            if (this.holder.mediaPlayer != null) {
                tempRenderView.bindToMediaPlayer(this.holder.mediaPlayer);
            }
            this.holder.pendingRenderView = null;
        }
        KewlPlayerVideoHolder.dispatchLoading(this.holder, false);
        ((AudioManager) this.holder.appContext.getSystemService("audio")).requestAudioFocus(null, 3, 1);
        this.holder.attachMediaController();
        this.holder.requestFocus();
    }
}
