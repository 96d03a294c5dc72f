/*
 * Declares a presenter that loads top and bottom background images into a room and toggles them,
 * with destroy bound to the lifecycle ON_DESTROY event.
 */
package com.torrovex.video.chat.presenter.livebackground;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveBackgroundPresenter extends IViewPresenter {
    @Override // com.torrovex.video.chat.presenter.IViewPresenter
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void setVisible(boolean z);

    void showBackgrounds(String str, String str2);
}
