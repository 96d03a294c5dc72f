/*
 * Holds one NetworkLiveData per kind of NFT response for observers to watch. fetchNftDetail builds
 * a subscribe status request for a hash uid, attaches detailLiveData so the response is published
 * there, and hands the request to the shared HttpManager.
 */
package com.app.nft.viewmodel;

import androidx.lifecycle.ViewModel;

import app.network.ResponseContext;

import com.app.common.http.HttpManager;
import com.app.network.NetworkLiveData;
import com.app.user.account.SessionManager;

import app.nft2.SubscribeStatusRequest;

public class NFTViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> detailLiveData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> listLiveData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> statusLiveData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> ownerLiveData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> priceLiveData = new NetworkLiveData<>();



    //获取NFT详情
    public void fetchNftDetail(String hashUid) {
        // The live data must be attached before sendMessage so the response has a target to
        // publish to.
        SessionManager.SessionHttpMsg request = new SubscribeStatusRequest(hashUid);
        request.setNetworkLiveData(detailLiveData);
        HttpManager.getInstance().sendMessage(request);

    }
}
