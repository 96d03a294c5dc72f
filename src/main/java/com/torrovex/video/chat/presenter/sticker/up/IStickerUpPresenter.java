/*
 * Contract for a presenter that places stickers on the room view: it loads the sticker list, adds
 * stickers now or once the room allows it, edits sticker text, and shows or hides the sticker
 * layer.
 */
package com.torrovex.video.chat.presenter.sticker.up;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

import app.sticker.callbacks.StickerListener;

import stickerdata.ConfigItemBean;

public interface IStickerUpPresenter extends IViewPresenter {
    void setEditCallback(StickerListener callBack);

    void loadStickerList();

    void showStickerPanel();

    void hideStickers();

    void resumeStickers();

    void addSticker(final String str, final int stickerType, final String imgUrl, final String content);

    void addStickerWhenReady(final ConfigItemBean data);

    boolean isEditing();

    /**
     * The annotation makes destroy run on ON_DESTROY, once the presenter is registered as a
     * lifecycle observer.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
