/*
 * Rank treasure box presenter contract: an IViewPresenter whose destroy is bound to the ON_DESTROY
 * lifecycle event.
 */
package com.torrovex.video.chat.presenter.treasurebox.rank;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface IRankTreasureBoxPresenter extends IViewPresenter {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
