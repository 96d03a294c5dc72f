/*
 * Holds a refresh event holder, one network result holder for the list, and a page index that
 * starts at 1.
 */
package com.app.legion.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.MutableLiveData;

import com.app.network.NetworkLiveData;

public class LegionPreparationViewModel extends LegionBaseViewModel {

    public MutableLiveData<Void> refreshEvent;
    public NetworkLiveData<ResponseContext> listResult;
    public int pageIndex;

    public LegionPreparationViewModel() {
        refreshEvent = new MutableLiveData<>();
        listResult = new NetworkLiveData<>();
        pageIndex = 1;
    }

}
