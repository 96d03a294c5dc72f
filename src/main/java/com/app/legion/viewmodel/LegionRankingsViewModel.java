/*
 * Holds the rankings screen's list and empty visibility, starting with the list shown and the
 * empty view hidden. It also holds refresh and more event holders.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

public class LegionRankingsViewModel extends LegionBaseViewModel {

    public ObservableBoolean listVisible;
    public ObservableBoolean emptyVisible;
    public MutableLiveData<Void> refreshEvent;
    public MutableLiveData<Void> moreEvent;

    public LegionRankingsViewModel() {
        listVisible = new ObservableBoolean(true);
        emptyVisible = new ObservableBoolean(false);
        refreshEvent = new MutableLiveData<>();
        moreEvent = new MutableLiveData<>();
    }

}
