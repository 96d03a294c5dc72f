/*
 * Holds warehouse screen state: loading and empty flags that start false, a refresh event, and two
 * network result holders. submitChosen is the only sender here and attaches exchangeResult to its
 * request. listResult is not filled anywhere in this class.
 */
package com.app.legion.viewmodel;

import app.network.ResponseContext;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.legion.api.BagChosenRequest;

import com.app.common.http.HttpManager;
import com.app.network.NetworkLiveData;
import com.app.user.account.SessionManager;

public class LegionWarehouseViewModel extends LegionBaseViewModel {

    public ObservableBoolean loading;
    public ObservableBoolean emptyVisible;
    public MutableLiveData<Void> refreshEvent;
    public NetworkLiveData<ResponseContext> listResult;
    public NetworkLiveData<ResponseContext> exchangeResult;

    public LegionWarehouseViewModel() {
        loading =new ObservableBoolean();
        emptyVisible = new ObservableBoolean();
        refreshEvent = new MutableLiveData<>();
        listResult =new NetworkLiveData<>();
        exchangeResult =new NetworkLiveData<>();
    }

    public void submitChosen(String id, String chosenId, int type) {
        // Both ids must be non-empty; otherwise no request is sent and exchangeResult is left
        // untouched. type is passed through unchecked.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(chosenId)) {
            SessionManager.SessionHttpMsg request = new BagChosenRequest(id, chosenId, type);
            request.setNetworkLiveData(exchangeResult);
            HttpManager.getInstance().sendMessage(request);
        }
    }

}
