/*
 * Countdown tick callback that only holds the TreasurePendantPresenter it was built for and
 * declares no methods itself.
 */
package com.torrovex.video.chat.presenter.treasurependant;

import app.countdown2.ObservableCountdown;

public class PendantPresenterListener implements ObservableCountdown.TickCallback {
    public final TreasurePendantPresenter presenter;

    public PendantPresenterListener(TreasurePendantPresenter presenter) {
        this.presenter = presenter;
    }

}
