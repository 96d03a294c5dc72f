/*
 * Serves the gold game list in two roles. On pull-to-refresh it requests the banner and the first
 * page of games again. On a video item click it opens the player on a copy of that video.
 */
package game.video;

import android.graphics.Bitmap;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.record.game.GoldGameListFragment;

public final class GoldGameRefreshListener implements SwipeRefreshLayout.OnRefreshListener, AbsRecyclerViewAdapter.VideoAdapterListener {

    public final GoldGameListFragment fragment;

    public GoldGameRefreshListener(GoldGameListFragment fragment) {
        this.fragment = fragment;
    }

    // VideoAdapterListener
    @Override public void onVideoItemClicked(final VideoDataInfo videoInfo, final Bitmap thumb, final int position) {
        // A null video info is ignored, so such clicks open nothing.
        if (videoInfo != null) {
            // Opens a clone with sgameInfo cleared, so the shown item keeps its own data; source
            // code 85 is passed to the player.
            VideoDataInfo info = videoInfo.clone();
            info.sgameInfo = null;
            LiveVideoPlayerFragment.launchPlayer(fragment.getContext(), info, fragment.presenter, thumb, 85);
        }
    }

    @Override public void onRefresh() {
        fragment.requestBanner();
        fragment.requestGoldGames(true);
    }
}
