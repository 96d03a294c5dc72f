/*
 * Declares the join presenter's contract: queue join messages, show a video entrance popup and
 * slide it away, with destroy bound to ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.join;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;
import com.live.immsgmodel.JoinChatroomMsgContent;

public interface IJoinPresenter extends IViewPresenter {
    public void addMessage(JoinChatroomMsgContent msgContent);
    
    public void showVideoEnter(JoinChatroomMsgContent msgContent);
    
    public void playLeaveAnimation();
    
    /**
     * Redeclared here so the ON_DESTROY annotation marks destroy as a lifecycle callback.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy();
}
