/*
 * Loads the next page of the invite fragment's list once a scroll comes to rest with the final
 * item on screen. Paging state stays on the fragment: this listener reads its requesting and
 * loaded flags, then bumps its page field before calling loadFans.
 */
package app.legion.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.legion.fragment.LegionInviteFragment;

public class InviteScrollListener extends RecyclerView.OnScrollListener {

    public final LegionInviteFragment inviteFragment;

    public InviteScrollListener(LegionInviteFragment inviteFragment) {
        this.inviteFragment = inviteFragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checking only on the idle state gives at most one load attempt per settled scroll, not
        // one per scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast assumes the recycler view uses a LinearLayoutManager or a subclass.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            if (lastVisibleItemPosition == itemCount - 1) {//加载最后一个Item的时候调用loadMore
                // Skips while a request is in flight or before loaded is set, so the page number
                // is not advanced twice for the same end-of-list.
                if (!inviteFragment.requesting && inviteFragment.loaded) {
                    inviteFragment.page++;
                    inviteFragment.loadFans();
                }
            }
        }
    }

}
