package com.torrovex.video.chat.presenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import live.chat.ChatView;

/**
 * Presenters attached to a chat view; release tears down shown layers, while destroy follows the
 * page lifecycle.
 */
public interface IViewPresenter extends IPageLifecycle {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    /**
     * host is stored for later use by the implementation.
     */
    boolean initialize(@NonNull View view, ChatView host);

    void release();

    /**
     * 如果当前显示的任何 layer 都返回 true
     *
     * @param dismissIfShow 是否在 true 的同时 dismiss 掉
     * @return 是否还有 layer 显示
     */
    boolean hasLayer(boolean dismissIfShow);

}
