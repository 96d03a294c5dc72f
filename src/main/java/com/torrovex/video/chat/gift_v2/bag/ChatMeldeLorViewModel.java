/*
 * Holds one network live data of ResponseContext inside a ViewModel, so it survives configuration
 * changes.
 */
package com.torrovex.video.chat.gift_v2.bag;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class ChatMeldeLorViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> meldeLorData = new NetworkLiveData<>();
}
