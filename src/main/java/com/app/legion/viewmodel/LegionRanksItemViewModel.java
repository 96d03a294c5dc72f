/*
 * Holds four network result holders for rank, like, follow and detail, a liked flag that starts
 * false, and a page index that starts at 1. No request is sent from here.
 */
package com.app.legion.viewmodel;

import app.network.ResponseContext;

import androidx.databinding.ObservableBoolean;

import com.app.network.NetworkLiveData;

public class LegionRanksItemViewModel extends LegionBaseViewModel {

    public NetworkLiveData<ResponseContext> rankResult;
    public NetworkLiveData<ResponseContext> likeResult;
    public NetworkLiveData<ResponseContext> followResult;
    public NetworkLiveData<ResponseContext> detailResult;
    public ObservableBoolean liked;
    public int pageIndex;

    public LegionRanksItemViewModel() {
        rankResult = new NetworkLiveData<>();
        likeResult = new NetworkLiveData<>();
        followResult = new NetworkLiveData<>();
        detailResult = new NetworkLiveData<>();
        liked =new ObservableBoolean(false);
        pageIndex = 1;
    }
}
