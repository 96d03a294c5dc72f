/*
 * Handles pull-to-refresh in the chat: it turns off auto-scroll, then loads messages only when the
 * chat is valid and lastRefreshCount is set, and otherwise stops the spinner at once.
 */
package app.letter.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.letter.view.chat.LetterChatAct;

public class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LetterChatAct act;

    public ChatRefreshListener(LetterChatAct act) {
        this.act = act;
    }

    @Override
    public void onRefresh() {
        act.autoScroll = false;
        if (!act.isValidChat()) {
            // Without this, the indicator started by the swipe would keep showing, since no load
            // runs on this path.
            act.refreshLayout.setRefreshing(false);
            return;
        }
        if (act.lastRefreshCount) {
            act.isFirstLoad = false;
            act.loadMessages();
        } else {
            act.refreshLayout.setRefreshing(false);
        }
        // Visibility 0 is View.VISIBLE, so showQuadeLio is called again only while that panel is
        // showing.
        if (act.keyboardView != null && act.keyboardView.quadeLio.getVisibility() == 0) {
            act.keyboardView.showQuadeLio();
        }
    }
}
