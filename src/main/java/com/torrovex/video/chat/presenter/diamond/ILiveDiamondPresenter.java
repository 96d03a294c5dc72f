/*
 * Contract for the diamond entry presenter of a live room: host name, top-fans count, visibility,
 * and a destroy tied to the ON_DESTROY lifecycle event.
 */
package com.torrovex.video.chat.presenter.diamond;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveDiamondPresenter extends IViewPresenter {

    void setHostName(String name);
    void setTopFansCount(long num, boolean isTopFans);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

	void setVisible(boolean isVisible);
}
