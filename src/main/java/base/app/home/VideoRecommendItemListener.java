package base.app.home;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.VideoRecommendActivity;

/**
 * A tap on a video of the recommended-videos page opens the player on it, with the page's list
 * (list "35") so the player can page through it.
 */
public class VideoRecommendItemListener implements AbsRecyclerViewAdapter.VideoAdapterListener {
    public final VideoRecommendActivity activity;

    public VideoRecommendItemListener(VideoRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo videoinfo, Bitmap cover, int pos) {
        if (videoinfo == null) {
            return;
        }
        LiveVideoPlayerFragment.startLiveWithSource(activity, videoinfo, activity.dataManager, cover, 35, pos, 0, 0);
    }
}
