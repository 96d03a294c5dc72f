/*
 * Presenter contract for the official host info bar: it adds follow-button and bar visibility
 * toggles to IViewPresenter and binds destroy to ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.officialhost;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveOfficialHostPresenter extends IViewPresenter {

    void setFollowVisible(boolean isVisible);
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void setVisible(boolean isVisible);
}
