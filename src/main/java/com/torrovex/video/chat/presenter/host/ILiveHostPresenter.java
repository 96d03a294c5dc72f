/*
 * Declares the host-bar presenter contract: refreshing its follow, heat and host-info views,
 * reacting to face-reset and follow-status events, and exposing the follow guide dialog so callers
 * can check or close it.
 */
package com.torrovex.video.chat.presenter.host;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

import playlist.FollowStatusEvent;

public interface ILiveHostPresenter extends IViewPresenter {
    /**
     * When the presenter is registered as a lifecycle observer, AndroidX calls destroy on the
     * owner's ON_DESTROY event.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    View getHostView();

    void refreshFollowVisibility(boolean visible, boolean shouldShowGuide);

    void refreshHeatText();

    void refreshHostInfo();

    void onUserFaceReset(LMUserFaceResetMsgContent msg);

    void onFollowStatusChanged(FollowStatusEvent event);

    void openWelviLioGuide();

    void showWelviLioGuide(String statSource);

    Dialog getMibeVexDialog();

    boolean isMibeVexShowing();
}
