/*
 * Contract for the gold card entry presenter: showing it, applying a cooldown, and a destroy tied
 * to the ON_DESTROY lifecycle event.
 */
package com.torrovex.video.chat.presenter.goldcard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface IGoldCardPresenter extends IViewPresenter {

    void show();

    void applyCooldown(int state, int countdown);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
