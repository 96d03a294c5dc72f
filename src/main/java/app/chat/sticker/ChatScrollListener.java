/*
 * Tracks where the user has scrolled in the chat message list and keeps the controller's
 * auto-scroll flag and unread marker in step with it. When scrolling changes state, auto-scroll is
 * re-enabled only if the list sits at the bottom. Once the last visible row reaches the first
 * unread position, the marker is cleared and the new-message tip is updated with false.
 */
package app.chat.sticker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.video.chat.msgcontent.ChatMessageListController;

public class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatMessageListController controller;

    public ChatScrollListener(ChatMessageListController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Re-evaluated on every state change, so scrolling back to the bottom turns auto-scroll on
        // again after a touch turned it off.
        this.controller.isAutoScroll = this.controller.isAtBottom();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int pos = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            // Once cleared to -1, any position passes this test, so each later state change
            // repeats the clear and the tip update.
            if (pos >= this.controller.unreadStartPosition) {
                this.controller.unreadStartPosition = -1;
                ChatMessageListController.updateNewMsgTip(this.controller, false);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
