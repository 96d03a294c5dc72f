/*
 * Scroll listener for the chat list that enables pull-to-refresh only when the last visible
 * child's top is not above the list. It also closes the input panels on a noticeable scroll.
 */
package whisper.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.torrovex.video.chat.whisper.view.WhisperChatFra;

public class WhisperScrollListener extends RecyclerView.OnScrollListener {

    public final WhisperChatFra fragment;

    public WhisperScrollListener(WhisperChatFra whisperChatFra) {
        fragment = whisperChatFra;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int top = 0;
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            // The last child is the bottom-most visible row. With no children, top stays 0 and
            // refresh remains enabled.
            top = recyclerView.getChildAt(recyclerView.getChildCount() - 1).getTop();
        }
        fragment.refreshLayout.setEnabled(top >= 0);
        // Vertical movement of more than 2 dp in either direction closes the panels, so small
        // jitters keep them open.
        if (Math.abs(dy) > DensityUtil.dpToPx(2.0f)) {
            fragment.inputMethod.hidePanels();
        }
    }
}
