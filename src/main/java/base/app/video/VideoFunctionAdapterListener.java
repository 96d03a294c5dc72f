package base.app.video;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.VideoFunctionActivity;

/**
 * A tap on a video of the function videos page opens the player on it, with the page's list
 * (list "37") so the player can page through it.
 */
public class VideoFunctionAdapterListener implements AbsRecyclerViewAdapter.VideoAdapterListener {
    public final VideoFunctionActivity activity;

    public VideoFunctionAdapterListener(VideoFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo videoinfo, Bitmap cover, int pos) {
        if (videoinfo == null) {
            return;
        }
        LiveVideoPlayerFragment.startLiveWithSource(activity, videoinfo, activity.dataProvider, cover, 37, pos, 0, 0);
    }
}
