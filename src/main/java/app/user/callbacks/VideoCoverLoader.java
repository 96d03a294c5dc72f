/*
 * Holds a video, its cover bitmap and the owning fragment. It posts a MediaResultRunnable carrying
 * them and the given flag to the fragment's base handler.
 */
package app.user.callbacks;

import android.graphics.Bitmap;
import android.os.Handler;

import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListFragment;
import com.app.user.fra.BaseFra;

public class VideoCoverLoader {
    public final Bitmap coverBitmap;
    public final VideoDataInfo videoInfo;
    public final VideoListFragment videoFragment;

    public VideoCoverLoader(VideoListFragment fragment, VideoDataInfo info, Bitmap bmp) {
        this.videoFragment = fragment;
        this.videoInfo = info;
        this.coverBitmap = bmp;
    }

    /**
     * Each call posts a new runnable and cancels none, so repeated calls queue repeated updates.
     */
    public void postCoverUpdate(boolean b) {
        BaseFra fragment = videoFragment;
        Handler mBaseHandler = fragment.mBaseHandler;
        mBaseHandler.post(new MediaResultRunnable(this, b, videoInfo, coverBitmap, 0));
    }
}
