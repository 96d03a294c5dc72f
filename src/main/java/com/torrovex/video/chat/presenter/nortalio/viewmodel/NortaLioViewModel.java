/*
 * Holds a single NetworkLiveData of ResponseContext inside a ViewModel, so it outlives
 * configuration changes of the screen that owns it.
 */
package com.torrovex.video.chat.presenter.nortalio.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class NortaLioViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> pkLiveData = new NetworkLiveData<>();
}
