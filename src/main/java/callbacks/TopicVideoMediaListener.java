/*
 * Any change to the player call, such as a different loader or start flag, must be made here,
 * since each tap reads the fragment's current activity and presenter rather than values captured
 * when the listener was made.
 */
package callbacks;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.topic.fragment.TopicDetailVideoListFragment;

/** A tapped video of a topic's list opens in the player, with the list's loader for paging. */
public class TopicVideoMediaListener implements AbsRecyclerViewAdapter.VideoAdapterListener {

    public final TopicDetailVideoListFragment fragment;

    public TopicVideoMediaListener(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo videoinfo, Bitmap cover, int pos) {
        // A null video or a fragment no longer attached to an activity ends the tap with nothing
        // opened.
        if (videoinfo == null || fragment.getActivity() == null) {
            return;
        }
        LiveVideoPlayerFragment.startLive(fragment.getActivity(), videoinfo, fragment.presenter, cover, 0);
    }
}
