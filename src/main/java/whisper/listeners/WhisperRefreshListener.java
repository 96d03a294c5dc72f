/*
 * Swipe-to-refresh listener that makes the chat fragment's presenter load older history, and does
 * nothing while the presenter is null.
 */
package whisper.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.whisper.chat.WhisperChatPresenterApi;

import com.torrovex.video.chat.whisper.view.WhisperChatFra;

public class WhisperRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WhisperChatFra fragment;

    public WhisperRefreshListener(WhisperChatFra chatFra) {
        fragment = chatFra;
    }

    @Override
    public void onRefresh() {
        WhisperChatPresenterApi presenter = fragment.presenter;
        // The presenter is read on each refresh, so one that is set later is still used.
        if (presenter != null) {
            presenter.loadHistory();
        }
    }
}
