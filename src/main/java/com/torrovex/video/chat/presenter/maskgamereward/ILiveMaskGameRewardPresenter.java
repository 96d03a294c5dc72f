/*
 * Defines the presenter that queues mask game reward messages and moves the reward strip's bottom
 * margin. Its destroy method is bound to the lifecycle ON_DESTROY event.
 */
package com.torrovex.video.chat.presenter.maskgamereward;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.MaskGameRewardMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveMaskGameRewardPresenter extends IViewPresenter {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void applyChatBottomMargin(int bottomMargin);

    void applyDefaultMargin();

    void enqueueReward(MaskGameRewardMsgContent msgContent);
}
