/*
 * Does only setup and teardown: initialize tells the ChatFraBase view that a treasure box
 * presenter is ready, destroy passes this presenter to PageLifecycleObserver, and no layer is
 * reported.
 */
package com.torrovex.video.chat.presenter.treasurebox.rank;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.activity.ChatFraBase;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class RankTreasureBoxPresenter implements IRankTreasureBoxPresenter {

    @Override
    public boolean initialize(@NonNull View view, ChatView chatRoomView) {
        ((ChatFraBase) chatRoomView).onTreasureBoxPresenterInit();
        return false;
    }

    @Override
    public void release() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void destroy() {
        PageLifecycleObserver.onDestroy(this);
    }

    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Always false, as this presenter holds no dialog.
        return false;
    }
}
