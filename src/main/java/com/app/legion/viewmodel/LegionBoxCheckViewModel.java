/*
 * Holds one network result holder, checkResult, created at construction so observers can attach to
 * it as soon as the view model exists.
 */
package com.app.legion.viewmodel;

import androidx.lifecycle.ViewModel;

import app.network.ResponseContext;

import com.app.network.NetworkLiveData;

public class LegionBoxCheckViewModel extends ViewModel {

    public NetworkLiveData<ResponseContext> checkResult;

    public LegionBoxCheckViewModel() {
        checkResult = new NetworkLiveData<>();
    }

}
