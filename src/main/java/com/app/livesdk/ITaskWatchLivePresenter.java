/*
 * Declares a view presenter with a comment action, whose destroy runs on the lifecycle ON_DESTROY
 * event once it is registered as an observer.
 */
package com.app.livesdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ITaskWatchLivePresenter extends IViewPresenter {

    public void comment();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy();
}
