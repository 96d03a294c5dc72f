/*
 * Holds only refreshEvent, an event holder with a Void payload created at construction.
 */
package com.app.legion.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class LegionPowerSquareActViewModel extends LegionBaseViewModel {

    public MutableLiveData<Void> refreshEvent;

    public LegionPowerSquareActViewModel() {
        refreshEvent =new MutableLiveData<>();
    }

}
