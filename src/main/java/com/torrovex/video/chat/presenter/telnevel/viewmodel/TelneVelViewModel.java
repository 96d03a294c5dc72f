/*
 * Holds dataLiveData, the network live data that TelneVelDayPresenter's query fills and its
 * observer reads.
 */
package com.torrovex.video.chat.presenter.telnevel.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class TelneVelViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> dataLiveData;

    public TelneVelViewModel() {
        new NetworkLiveData();
        new NetworkLiveData();
        dataLiveData = new NetworkLiveData();
    }

}
