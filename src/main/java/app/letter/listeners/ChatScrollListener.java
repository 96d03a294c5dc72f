/*
 * Watches chat list scrolling to switch pull-to-refresh on or off, to close the input panels on
 * larger moves, and to store the last visible position in the adapter's headerCount.
 */
package app.letter.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.chat.LetterChatAct;

import app.callback.DensityUtil;

public class ChatScrollListener extends RecyclerView.OnScrollListener {

    public final LetterChatAct act;

    public ChatScrollListener(LetterChatAct act) {
        this.act = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int top = 0;
        // For a null or empty list, top stays 0 and refresh stays enabled. Otherwise top is the
        // top edge of the last attached child, and refresh is enabled only while that edge is at
        // or below the list's top.
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            top = recyclerView.getChildAt(recyclerView.getChildCount() - 1).getTop();
        }
        act.refreshLayout.setEnabled(top >= 0);
        // Moves of 2dp or less, converted to pixels by DensityUtil, do not hide the panels.
        if (Math.abs(dy) > DensityUtil.dp2px(2.0f)) {
            act.hideInputPanels();
        }
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                act.chatAdapter.headerCount = lastVisible;
            }
        }
    }
}
