/*
 * Runnable that stops the fragment's refresh indicator and then has it recompute its empty state.
 */
package app.privacy;

import com.app.live.activity.privacy.PrivacyListFgm;

public class PrivacyListRefreshTask implements Runnable {

    public final PrivacyListPresenter presenter;

    public PrivacyListRefreshTask(PrivacyListPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void run() {
        ((PrivacyListFgm) presenter.view).stopRefreshing();
        ((PrivacyListFgm) presenter.view).updateEmptyState();
    }
}
