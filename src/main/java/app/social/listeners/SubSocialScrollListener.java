/*
 * Scroll listener for the sub-social list that only tells the fragment whether to schedule a
 * refresh: true when scrolling stops, false while dragging or settling. Unlike the grid listeners,
 * it does no paging.
 */
package app.social.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.social.fragment.SubSocialFragment;

public class SubSocialScrollListener extends RecyclerView.OnScrollListener {
    public final SubSocialFragment fragment;

    public SubSocialScrollListener(SubSocialFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }

    }
}
