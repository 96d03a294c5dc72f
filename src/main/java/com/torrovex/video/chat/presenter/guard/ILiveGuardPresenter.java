/*
 * Contract for the guard presenter of a live room: opening the guard purchase page, toggling the
 * guard star, loading the guard list and reacting to guard-star and face-reset messages, along
 * with the purchase launcher's listener callbacks; destroy is tied to ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.guard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.user.guardin.GuardPurchaseLauncher;
import com.torrovex.video.chat.msgcontent.GuardStarMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveGuardPresenter extends IViewPresenter, GuardPurchaseLauncher.PurchaseListener {

    void showGuardPurchase(int tab, boolean fromCross);

    void setGuardStarVisible(boolean isVisible);

    void loadGuardList();

    void onGuardStarMessage(GuardStarMsgContent starMsgContent);

    void onUserFaceReset(LMUserFaceResetMsgContent faceResetMsgContent);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

}
