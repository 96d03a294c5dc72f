/*
 * Loads the next page of fans when the list comes to rest with its last item visible, unless a
 * request is already running or the fragment has no more pages.
 */
package app.vcall.invite;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteFansFra;

public class InviteFansScrollListener extends RecyclerView.OnScrollListener {

    public final VcallInviteFansFra fragment;
    public InviteFansScrollListener(VcallInviteFansFra fra) {
        super();
        fragment = fra;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checking only once scrolling has stopped means one check per gesture, not one per scroll
        // frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The list must use a LinearLayoutManager, or this cast throws.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                //滑动到底部
                if (!fragment.loading && fragment.hasMore){
                    fragment.page++;
                    fragment.requestFans();
                }
            }
        }
    }
}
