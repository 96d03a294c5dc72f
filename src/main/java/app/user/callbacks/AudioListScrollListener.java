/*
 * Scroll listener for the audio list with two jobs. It passes true to the fragment's scheduled
 * refresh only while scrolling is idle. It also pages, asking for 30 more items once the list
 * reaches its bottom.
 */
package app.user.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.StatsReporter;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.AudioListFragment;

public class AudioListScrollListener extends RecyclerView.OnScrollListener {
    public final AudioListFragment fragment;

    public AudioListScrollListener(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView's idle state, and dragging or settling passes false instead.
        if (newState == 0) {
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // All three must hold: no request running, more data left, and the list at its bottom;
        // this keeps one bottom reach from starting a second page request.
        if ((!fragment.isRequesting && fragment.hasMoreData && StatsReporter.reachedBottom(fragment.recyclerView))) {
            // The adapter gets bottom status 0 and is redrawn before the request is sent.
            fragment.audioAdapter.setBottomStatus(0);
            fragment.audioAdapter.notifyDataSetChanged();
            fragment.loadPage(false, HomePageDataMgr.Holder.INSTANCE.getPosition("112"), 30);
        }
    }
}
