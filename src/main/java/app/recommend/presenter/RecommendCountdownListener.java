package app.recommend.presenter;

import app.context.AppState;
import app.jsbridge.CountDownTimer2;
import app.util2.PrefsStore;

import com.torrovex.video.chat.presenter.recommend.LiveRecommendPresenter;

/**
 * When the recommend countdown finishes, cancels the presenter's countdown, closes the
 * recommendation and stores false for the first-open-drawer preference; ticks are ignored.
 */
public class RecommendCountdownListener implements CountDownTimer2.CountDownListener {
    public final LiveRecommendPresenter presenter;

    public RecommendCountdownListener(LiveRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.presenter.cancelCountDown();
        this.presenter.closeRecommend();
        PrefsStore.getInstance(AppState.application).setFirstOpenDrawer(false);
    }
}
