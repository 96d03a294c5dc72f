/*
 * Holds two network live data fields, one for sticker list responses and one for sticker event
 * responses.
 */
package com.torrovex.video.chat.presenter.sticker.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class StickerViewModel extends ViewModel {

    public NetworkLiveData<ResponseContext> stickerListData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> stickerEventData = new NetworkLiveData<>();
}
