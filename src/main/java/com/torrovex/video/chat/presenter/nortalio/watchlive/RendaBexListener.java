/*
 * Callback2 for a StateHolder that keeps its WatchNortaLioPresenter;
 * WatchNortaLioPresenter.initialize installs one as the StateHolder's listener.
 */
package com.torrovex.video.chat.presenter.nortalio.watchlive;

import app.model.StateHolder;

public class RendaBexListener implements StateHolder.Callback2 {
    public final WatchNortaLioPresenter presenter;

    public RendaBexListener(WatchNortaLioPresenter presenter) {
        this.presenter = presenter;
    }
}
