/*
 * Declares the contract for the audio-room title presenter: a setTitle call, plus a destroy hook
 * bound to lifecycle ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.audiobase;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveAudioBasePresenter extends IViewPresenter {
    void setTitle(String str);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
