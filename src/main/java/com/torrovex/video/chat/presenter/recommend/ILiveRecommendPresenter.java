/*
 * Contract for the recommend-for-you entry in a live room: visibility updates, opening and closing
 * the drawer, auto-open, the eligibility check, and destroy on ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.recommend;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveRecommendPresenter extends IViewPresenter {

    void updateVisibility(boolean hasPayKey);

    void refreshVisibility();

    void closeRecommend();

    void autoOpenRecommend();

    void handleRecommendClose(boolean autoOpen);

    boolean shouldShowRecommend();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
