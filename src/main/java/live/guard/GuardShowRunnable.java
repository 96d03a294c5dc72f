/*
 * A Runnable that puts the guard presenter into its loading state when it runs. Posting it to a
 * handler delays that call.
 */
package live.guard;

import com.torrovex.video.chat.presenter.guard.LiveGuardPresenter;

public class GuardShowRunnable implements Runnable {
    public final LiveGuardPresenter presenter;

    public GuardShowRunnable(LiveGuardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.setLoading(true);
    }
}
