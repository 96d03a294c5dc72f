/*
 * Contract for the watch-live appraisal presenter: a view presenter that also takes an
 * AppRaiseCallback and runs destroy() on ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.appraise;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;



public interface ILMWatchLiveAppRaisePresenter extends IViewPresenter {

    void setCallback(AppRaiseCallback callback);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
