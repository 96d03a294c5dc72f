package com.app.livesdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

/**
 * Presenter for tasks done while hosting a live stream.
 */
public interface ITaskUpLivePresenter extends IViewPresenter {
    public void addAudience(int count, String cover);

    public void feedingPet();

    public void showBeam();

    public void useSticker();

    /**
     * Whether a task layer (the reward dialog) is showing; when close is true it is dismissed.
     */
    public boolean hasLayer(boolean close);

    /**
     * Redeclared so that a lifecycle owner calls destroy on ON_DESTROY.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy();
}
