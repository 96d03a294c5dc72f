package callbacks;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListFragment;

/**
 * The answer of the check made before a hot list video plays: when allowed, the player opens on the
 * video with the list's loader (as the list does without the check).
 */
public class VideoPlayCallback {

    public final VideoListFragment fragment;
    public final VideoDataInfo videoInfo;
    public final Bitmap cover;

    public VideoPlayCallback(VideoListFragment fragment, VideoDataInfo videoInfo, Bitmap cover) {
        this.fragment = fragment;
        this.videoInfo = videoInfo;
        this.cover = cover;
    }

    public void onResult(boolean allowed) {
        if (!allowed || fragment.activity == null) {
            return;
        }
        LiveVideoPlayerFragment.startLiveWithIds(fragment.activity, videoInfo, fragment.feedLoader, cover, 1, -1, 1, 1);
    }
}
