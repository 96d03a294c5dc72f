/*
 * Declares a presenter that queues first-gift user messages for display as tips, and binds its
 * destroy step to the ON_DESTROY lifecycle event.
 */
package com.torrovex.video.chat.presenter.brirera;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.FirstGiftUserMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

/**
 * 首次充值提示
 */

public interface ILiveBrireRaPresenter extends IViewPresenter {
    void showFirstGiftTip(FirstGiftUserMsgContent firstGiftUserMsgContent);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
