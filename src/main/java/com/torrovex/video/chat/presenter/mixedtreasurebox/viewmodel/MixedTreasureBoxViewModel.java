/*
 * ViewModel that keeps one network-backed LiveData with the live room's treasure box response, so
 * observers keep the latest result across configuration changes.
 */
package com.torrovex.video.chat.presenter.mixedtreasurebox.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

/**
 * 直播间宝箱ViewModel
 */
public class MixedTreasureBoxViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> treasureBoxLiveData = new NetworkLiveData<>();
}
