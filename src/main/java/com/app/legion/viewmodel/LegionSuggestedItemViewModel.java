/*
 * Holds four network result holders for like, follow, detail and invite. It also has liked and
 * joined flags that start false and a page index that starts at 1. No request is sent from here,
 * so the owner must assign these values.
 */
package com.app.legion.viewmodel;

import app.network.ResponseContext;

import androidx.databinding.ObservableBoolean;

import com.app.network.NetworkLiveData;

public class LegionSuggestedItemViewModel extends LegionBaseViewModel {

    public NetworkLiveData<ResponseContext> likeResult;
    public NetworkLiveData<ResponseContext> followResult;
    public NetworkLiveData<ResponseContext> detailResult;
    public NetworkLiveData<ResponseContext> inviteResult;
    public ObservableBoolean liked;
    public ObservableBoolean joined;
    public int pageIndex;

    public LegionSuggestedItemViewModel() {
        likeResult = new NetworkLiveData<>();
        followResult = new NetworkLiveData<>();
        detailResult = new NetworkLiveData<>();
        inviteResult = new NetworkLiveData<>();
        liked =new ObservableBoolean(false);
        joined =new ObservableBoolean(false);
        pageIndex = 1;
    }

}
