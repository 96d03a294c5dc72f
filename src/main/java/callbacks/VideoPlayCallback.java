package callbacks;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListFragment;

/**
 * Opens the player for a clicked video of the home list once the go-ahead (true) arrives.
 */
public class VideoPlayCallback {
    public final VideoListFragment fragment;
    public final VideoDataInfo videoDataInfo;
    public final Bitmap bitmap;

    public VideoPlayCallback(VideoListFragment fragment, VideoDataInfo videoDataInfo, Bitmap bitmap) {
        this.fragment = fragment;
        this.videoDataInfo = videoDataInfo;
        this.bitmap = bitmap;
    }

    public void onResult(boolean ok) {
        if (ok) {
            LiveVideoPlayerFragment.startLiveWithIds(fragment.activity, videoDataInfo, fragment.feedLoader,
                    bitmap, 1, -1, 1, 1);
        }
    }
}
