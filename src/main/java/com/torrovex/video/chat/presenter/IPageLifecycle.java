/*
 * A lifecycle observer contract whose destroy method runs when the observed owner reaches
 * ON_DESTROY.
 */
package com.torrovex.video.chat.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface IPageLifecycle extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

}
