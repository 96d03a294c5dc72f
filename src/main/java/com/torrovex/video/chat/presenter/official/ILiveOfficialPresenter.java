/*
 * Declares the presenter for official programme rooms. It joins the OfficialLiveView callbacks
 * with calls for the end-result dialog, reloading channels, closing the channel popup, joining a
 * programme and the treasure tap, and binds destroy to ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.official;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

import official.live.OfficialLiveView;

public interface ILiveOfficialPresenter extends IViewPresenter, OfficialLiveView {

    void showEndResultDialog();

    void reloadChannels();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void dismissChannelPopup();

    void joinOfficialChannel(String programmeId, boolean isJoin, boolean isUpdateList);

    /** The treasure pendant of an official room was tapped. */
    void onTreasureClick();
}
