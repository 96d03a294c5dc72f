/*
 * Defines the mixed treasure box presenter: it shows the receive dialog for the given data and
 * binds destroy to the lifecycle ON_DESTROY event.
 */
package com.torrovex.video.chat.presenter.mixedtreasurebox;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

import app.treasure.box.MixedTreasureData;

public interface IMixedTreasureBoxPresenter extends IViewPresenter {
    /**
     * 展示接受奖励dialog
     */
    void showReceiveDialog(MixedTreasureData data);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
