/*
 * View model holding a single network live-data field that receives gold card status responses.
 */
package com.torrovex.video.chat.presenter.goldcard.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class GoldCardViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> statusData = new NetworkLiveData<>();
}
