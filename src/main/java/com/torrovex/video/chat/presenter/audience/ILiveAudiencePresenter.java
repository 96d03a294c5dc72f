/*
 * Contract for the audience presenter: a view presenter that receives VIP and total counts and
 * runs destroy() on ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.audience;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveAudiencePresenter extends IViewPresenter {

    void updateAudienceCount(int vipCount, int count);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
