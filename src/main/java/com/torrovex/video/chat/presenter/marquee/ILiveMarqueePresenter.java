/*
 * Declares a presenter that is given a `LiveMarqueeMsgContent` to display, with `destroy` bound to
 * the lifecycle ON_DESTROY event for when the presenter is registered as an observer.
 */
package com.torrovex.video.chat.presenter.marquee;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.LiveMarqueeMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveMarqueePresenter extends IViewPresenter {
    @Override // com.torrovex.video.chat.presenter.IViewPresenter
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void showMarqueeMessage(LiveMarqueeMsgContent liveMarqueeMsgContent);
}
