package app.live.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.fragment.SoundEditFra;
import app.media.model.ContentItem;

/**
 * Loads more background music once the list is scrolled to its last item.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final SoundEditFra fragment;

    public LoadMoreScrollListener(SoundEditFra fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // All three conditions are needed: the last item is visible, creationCount is
            // non-zero, and no load is already running. The mLoading check stops repeated scroll
            // callbacks from starting overlapping loads. This only works with a
            // LinearLayoutManager.
            if (linearLayoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && ContentItem.creationCount != 0 && !fragment.mLoading) {
                fragment.loadBgmList();
            }
        }
    }
}
