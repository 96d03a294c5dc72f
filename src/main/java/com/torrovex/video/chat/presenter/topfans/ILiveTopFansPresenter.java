/*
 * Contract for a presenter fed top-fans rank messages through updateTopFans, whose destroy is
 * marked to run on a lifecycle's ON_DESTROY event.
 */
package com.torrovex.video.chat.presenter.topfans;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.TopFansRankMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveTopFansPresenter extends IViewPresenter {

    void updateTopFans(TopFansRankMsgContent topFansRankMsgContent);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
