/*
 * ViewModel holding two NetworkLiveData streams of ResponseContext, kept across configuration
 * changes, for observers to read as separate primary and secondary channels.
 */
package com.torrovex.video.chat.presenter.act.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class ActViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> primaryEvent = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> secondaryEvent = new NetworkLiveData<>();

}
