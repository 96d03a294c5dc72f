/*
 * Contract for the room's common treasure-box presenter: fetch and read the host's bonus sponsor
 * info, show or dismiss the box dialog, and a destroy marked for a lifecycle's ON_DESTROY event.
 */
package com.torrovex.video.chat.presenter.treasurebox;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.bonus.BonusSponsorRequest;
import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ICommonTreasureBoxPresenter extends IViewPresenter {

    void fetchBonusInfo();

    BonusSponsorRequest.SponsorUserInfo getBonusInfo();

    void dismissDialog();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void showDialog();
}
