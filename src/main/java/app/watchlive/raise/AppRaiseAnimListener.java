/*
 * Listens to the audio emotion animation and, when it ends, calls animateContainer(false, false)
 * on the presenter, but only while presenter.active is true; the start callback does nothing.
 */
package app.watchlive.raise;

import com.app.view.AudioEmotionAnimView;
import com.torrovex.video.chat.presenter.appraise.LMWatchLiveAppRaisePresenter;

public class AppRaiseAnimListener implements AudioEmotionAnimView.AnimationCallback {
    public final LMWatchLiveAppRaisePresenter presenter;

    public AppRaiseAnimListener(LMWatchLiveAppRaisePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd() {
        if (!presenter.active) {
            return;
        }

        presenter.animateContainer(false, false);
    }

    @Override
    public void onAnimationStart() {

    }
}
