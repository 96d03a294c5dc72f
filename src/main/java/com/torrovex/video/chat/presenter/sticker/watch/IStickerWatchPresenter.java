/*
 * Contract for a presenter that draws a given sticker list on a layout, hides it, and restores it
 * later.
 */
package com.torrovex.video.chat.presenter.sticker.watch;

import androidx.annotation.IntRange;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

import java.util.List;

import stickerdata.ConfigItemBean;

public interface IStickerWatchPresenter extends IViewPresenter {
    void restoreStickers();

    void hideStickers();

    /**
     * initiator is stored with a deferred list and passed back when the list is rendered again.
     */
    boolean renderStickers(List<ConfigItemBean> itemList, @IntRange(from = 1, to = 2) int initiator);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
