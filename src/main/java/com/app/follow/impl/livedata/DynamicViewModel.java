package com.app.follow.impl.livedata;

import androidx.lifecycle.ViewModel;

/**
 * View model of the moment screens; its live data is the shared DynamicLiveData, so a change
 * pushed on one screen reaches the others.
 */
public class DynamicViewModel extends ViewModel {

    public DynamicLiveData liveData;

    public DynamicLiveData getLiveData() {
        if (liveData == null) {
            liveData = DynamicLiveData.Holder.INSTANCE;
        }
        return liveData;
    }

    public DynamicLiveData getDataLiveData() {
        return getLiveData();
    }
}
