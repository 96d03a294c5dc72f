package com.torrovex.video.chat.presenter.treasurebox.lucky;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

/**
 * Presenter for the lucky treasure box bonus-setting dialog, tied to the chat room view's
 * lifecycle.
 */
public interface ILuckyTreasureBoxPresenter extends IViewPresenter {

    void showBonusSetting(int type);

    void dismissDialog();

    /**
     * Called by the lifecycle on ON_DESTROY, so implementations must not rely on the view still
     * being usable.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void openBonusSetting(int type);

    /** The room's gift panel closed (type 0); the presenter may bring its bonus state up to date. */
    void refresh(int type);
}
