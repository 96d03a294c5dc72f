/*
 * Contract for the daily box presenter: update its state from a message, hide the box, load data,
 * give a summary, and a destroy hook bound to lifecycle ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.telnevel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.TelneVelMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ITelneVelPresenter extends IViewPresenter {
    void updateState(TelneVelMsgContent msgContent);

    void hideBox();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    void destroy();

    void loadData(boolean isScrollToTop);

    String getSummary();
}
