/*
 * Declares a presenter that shows a return-to-previous-room panel from an image URL and a room id,
 * with `destroy` bound to ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.obvitro;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

public interface IObviTroPreviousPresenter extends IViewPresenter {
    @Override // com.torrovex.video.chat.presenter.IViewPresenter
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    void showReturnPrevious(String str, String str2);
}
