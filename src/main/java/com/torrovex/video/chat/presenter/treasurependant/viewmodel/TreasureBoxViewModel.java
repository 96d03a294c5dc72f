/*
 * Groups four NetworkLiveData holders of ResponseContext for a treasure box screen: opening a box,
 * the box list, box rewards and box config.
 */
package com.torrovex.video.chat.presenter.treasurependant.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class TreasureBoxViewModel extends ViewModel {

    public NetworkLiveData<ResponseContext> openBoxData;

    public NetworkLiveData<ResponseContext> boxListData;

    public NetworkLiveData<ResponseContext> boxRewardData;

    public NetworkLiveData<ResponseContext> boxConfigData;

    /**
     * All four holders are created here, so none of them is null once the view model exists.
     */
    public TreasureBoxViewModel() {
        openBoxData = new NetworkLiveData<>();
        boxListData = new NetworkLiveData<>();
        boxRewardData = new NetworkLiveData<>();
        boxConfigData = new NetworkLiveData<>();
    }
}
