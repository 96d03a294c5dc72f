/*
 * Load-more listener that asks the shared message presenter for the next conversation page. Its
 * constructor ignores the fragment it receives.
 */
package whisper.listeners;

import app.letter.chat2.MsgPresenter;

import com.app.letter.view.ui.OnLoadMoreListener;
import com.torrovex.video.chat.whisper.view.WhisperConvFra;

public class WhisperLoadMoreListener extends OnLoadMoreListener {

    public WhisperLoadMoreListener(WhisperConvFra whisperConvFra) {
        super();
    }

    @Override
    public void onLoadMore() {
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        // Skips the request when the major list is empty; otherwise uses the count already loaded
        // as the offset of the next page.
        if (!presenter.majorListEmpty) {
            presenter.loadConversationPage(presenter.majorListCount, 1);
        }
    }
}
