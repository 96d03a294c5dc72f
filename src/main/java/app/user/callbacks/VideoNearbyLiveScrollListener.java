/*
 * Scroll listener for the nearby live list. It stores the latest scroll state in the fragment and
 * passes true to the scheduled refresh only when scrolling stops. It also loads more items once
 * the list reaches its bottom, but only while no request is running and more data exists.
 */
package app.user.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.StatsReporter;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoNearbyLiveSubFragment;

public class VideoNearbyLiveScrollListener extends RecyclerView.OnScrollListener {
    public final VideoNearbyLiveSubFragment fragment;

    public VideoNearbyLiveScrollListener(VideoNearbyLiveSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The raw scroll state goes into genderType, so after any scroll that field holds 0, 1 or
        // 2.
        fragment.genderType = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The isRequesting check keeps one bottom reach from starting a second query while one is
        // still running.
        if ((!fragment.isRequesting) && fragment.hasMoreData && StatsReporter.reachedBottom(fragment.recyclerView)) {
            fragment.nearbyAdapter.setBottomStatus(0);
            fragment.nearbyAdapter.notifyDataSetChanged();
            // The position key is queryType as text, so queryType 3 looks up "3"; the last two
            // arguments are fixed.
            fragment.queryNearby(false, UiHelper.appendAndQuery(new StringBuilder(), fragment.queryType, "", HomePageDataMgr.Holder.INSTANCE), 30, 4);
        }
    }
}
