package com.torrovex.video.chat.presenter.LuckyFentetra;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.presenter.IViewPresenter;

/**
 * Adds showing and querying the lucky fentetra to the view presenter contract.
 */
public interface ILuckyFentetraPresenter extends IViewPresenter {

    /**
     * targetInfo may be null; the room id is then used as the activity id.
     */
    void showFentetra(String plateId, SendGiftTargetInfo targetInfo);

    boolean isFentetraShowing();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
