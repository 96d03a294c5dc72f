/*
 * Holds one video's data, cover bitmap and size for the follow fragment. On start, it posts a
 * LivePlayTask to the fragment's handler, so the player opens on that handler's thread and only
 * when visible is true.
 */
package app.user.callbacks;

import android.graphics.Bitmap;

import com.app.live.activity.VideoDataInfo;
import com.app.user.QuavoRiaFra;

/**
 * 通过页面Handler投递直播播放任务
 */
public class LiveCoverPoster {

    public final QuavoRiaFra fragment;

    public final VideoDataInfo info;

    public final Bitmap bitmap;

    public final int width;

    public final int height;

    public void start(boolean visible) {
        // Passes this poster so the task can reach the fragment.
        this.fragment.mBaseHandler.post(new LivePlayTask(this, visible, this.info, this.bitmap, this.width, this.height));
    }

    public LiveCoverPoster(QuavoRiaFra cover, VideoDataInfo info, Bitmap bitmap, int width, int height) {
        this.fragment = cover;
        this.info = info;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }
}
