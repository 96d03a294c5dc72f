/*
 * When the gold game list stops scrolling, picks the game taken as selected from the visible range
 * and stores its index in fragment.goldGamePosition. Nothing happens unless the layout manager is
 * set, the activity is alive and the list is non-empty. onScrolled adds nothing beyond the base
 * class.
 */
package app.live.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.fragment.UpLivePrepareFragment;

public class UpLivePrepareScrollListener extends RecyclerView.OnScrollListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareScrollListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        if (i == 0 && this.fragment.goldGameLayoutManager != null && this.fragment.isActivityAlive() && this.fragment.goldGames.size() > 0) {
            int findFirstVisibleItemPosition = this.fragment.goldGameLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.fragment.goldGameLayoutManager.findLastVisibleItemPosition();
            // Pick the item that is settled in the middle once scrolling stops
            int i3 = findLastVisibleItemPosition - findFirstVisibleItemPosition;
            // A span of 2 or more picks the last position minus 1, so 3 to 5 gives 4. A span of 1
            // picks the edge item only at the list's start or end, so 0 to 1 gives 0; otherwise
            // the previous position is kept. A span of 0 picks the single visible item.
            if (i3 >= 2) {
                this.fragment.goldGamePosition = findLastVisibleItemPosition - 1;
            } else if (i3 == 1) {
                if (findFirstVisibleItemPosition == 0) {
                    this.fragment.goldGamePosition = findFirstVisibleItemPosition;
                } else if (findLastVisibleItemPosition == this.fragment.goldGames.size() - 1) {
                    this.fragment.goldGamePosition = findLastVisibleItemPosition;
                }
            } else if (i3 == 0) {
                this.fragment.goldGamePosition = findFirstVisibleItemPosition;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
