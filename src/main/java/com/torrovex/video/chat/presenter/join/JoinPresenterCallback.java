package com.torrovex.video.chat.presenter.join;

import app.chat.media.JoinAnimationQueue;

/**
 * The entrance queue's callback: the join presenter whose view plays each dequeued entrance
 * (JoinAnimationQueue.playNext).
 */
public class JoinPresenterCallback implements JoinAnimationQueue.JoinAnimationCallback {
    public final JoinPresenter this$0;

    public JoinPresenterCallback(JoinPresenter joinPresenter) {
        this.this$0 = joinPresenter;
    }
}
