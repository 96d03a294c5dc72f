/*
 * Forwards web entrance events to the act presenter: text results go to its timerListener, and
 * state changes set the expand mode of its scroll view, each skipped while its target is null.
 */
package velderex;

import com.app.view.HorizontalScrollView;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import app.live.webentrance.WebEntranceController;

public class WebEntranceListener implements WebEntranceController.EntranceListener {
    public final VeldeRex presenter;

    public WebEntranceListener(VeldeRex presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextResult(String result) {
        WebEntranceController.EntranceListener timerListener = presenter.timerListener;
        if (timerListener != null) {
            timerListener.onTextResult(result);
        }
    }

    @Override
    public void onStateChanged(int state) {
        HorizontalScrollView scrollView = presenter.scrollView;
        if (scrollView != null) {
            scrollView.setExpandMode(state);
        }
    }
}
