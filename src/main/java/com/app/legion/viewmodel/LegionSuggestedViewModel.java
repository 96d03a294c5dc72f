/*
 * Holds list and empty visibility for the suggested screen, with the list shown and the empty view
 * hidden at first, plus refresh and more event holders.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

public class LegionSuggestedViewModel extends LegionBaseViewModel {

    public ObservableBoolean listVisible;
    public ObservableBoolean emptyVisible;
    public MutableLiveData<Void> refreshEvent;
    public MutableLiveData<Void> moreEvent;

    public LegionSuggestedViewModel() {
        listVisible = new ObservableBoolean(true);
        emptyVisible = new ObservableBoolean(false);
        refreshEvent = new MutableLiveData<>();
        moreEvent = new MutableLiveData<>();
    }

}
