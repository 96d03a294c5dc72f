/*
 * Watches the talent list's scrolling. Each scroll state is stored in startPosition, and
 * scheduleRefresh gets true only when the list goes idle (state 0). Every scroll event that
 * reaches the end loads the next page, unless a load is running or no more pages exist.
 */
package app.videolist;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.activity.TalentVideoListActivity;

import app.letter.chat.StatsReporter;

/**
 * RecyclerView 滚动监听 - 触底加载更多
 */
public class TalentScrollListener extends RecyclerView.OnScrollListener {

    public final TalentVideoListActivity activity;

    public TalentScrollListener(TalentVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The raw scroll state is kept in startPosition. It is 0 when idle, as in RecyclerView's
        // SCROLL_STATE_IDLE.
        activity.startPosition = newState;
        if (newState == 0) {
            activity.scheduleRefresh(true);
        } else {
            activity.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        TalentVideoListActivity act = activity;
        // The loading flag stops repeated scroll events from starting a second load, and hasMore
        // stops requests past the last page.
        if (act.loading || !act.hasMore
                || !StatsReporter.isAtEnd(act.recyclerView)) {
            return;
        }
        // Bottom status 0 is set and drawn before the page request.
        act.adapter.setBottomStatus(0);
        act.adapter.notifyDataSetChanged();
        act.loadPage(false);
    }
}
