package core.main.home;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.VideoShortFra;

/**
 * A tap on a short video of the short-video page opens the player on that video, with the page's
 * list (feedCache, list "22") so the player can page through it.
 */
public class VideoAdapterListener implements AbsRecyclerViewAdapter.VideoAdapterListener {
    public final VideoShortFra fragment;

    public VideoAdapterListener(VideoShortFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo videoinfo, Bitmap cover, int pos) {
        if (videoinfo == null || VideoShortFra.activityOf(fragment) == null) {
            return;
        }
        fragment.currentVideoId = videoinfo.getVideoId();
        LiveVideoPlayerFragment.startLiveWithSource(VideoShortFra.activityOf(fragment), videoinfo,
                fragment.feedCache, cover, 22, pos, 0, 0);
    }
}
