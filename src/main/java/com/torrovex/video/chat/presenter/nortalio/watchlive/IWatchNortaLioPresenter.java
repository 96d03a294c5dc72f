/*
 * Presenter contract for the NortaLio watch view. It sets a callback, hands the PK state holder to
 * a PKAudienceController, preloads images, and runs destroy on the lifecycle ON_DESTROY event.
 */
package com.torrovex.video.chat.presenter.nortalio.watchlive;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.game.pk.rendabex.ui.PKAudienceController;
import com.torrovex.video.chat.presenter.IViewPresenter;

import java.util.List;

public interface IWatchNortaLioPresenter extends IViewPresenter {
    /**
     * Declares no methods, so an implementation can only store the listener.
     */
    interface WatchNortaLioListener {

    }

    void setCallback(WatchNortaLioListener listener);

    void attachPkManager(PKAudienceController host);

    void preloadImages(String leftImage, String rightImage, String background, List<String> icons);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
