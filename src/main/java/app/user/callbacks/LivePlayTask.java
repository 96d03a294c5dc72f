/*
 * Opens the live video player for the given video when its visible flag is true, and does nothing
 * otherwise. The activity, adapter cache and list type come from the fragment held by the poster.
 */
package app.user.callbacks;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.user.QuavoRiaFra;

/**
 * 结果为可见时启动直播播放页
 */
public final class LivePlayTask implements Runnable {
    public final LiveCoverPoster holder;

    public final boolean visible;

    public final VideoDataInfo info;

    public final Bitmap cover;

    public final int width;

    public final int height;

    @Override
    public final void run() {
        if (this.visible) {
            QuavoRiaFra fragment = this.holder.fragment;
            // The width and height go in separate slots, with -1 after the width and the list type
            // placed before the height.
            LiveVideoPlayerFragment.startPlayer(fragment.act, this.info, fragment.adapterCache, this.cover,
                    this.width, -1, fragment.listType, this.height);
        }
    }

    public LivePlayTask(LiveCoverPoster holder, boolean visible, VideoDataInfo info, Bitmap cover, int width, int height) {
        this.holder = holder;
        this.visible = visible;
        this.info = info;
        this.cover = cover;
        this.width = width;
        this.height = height;
    }
}
