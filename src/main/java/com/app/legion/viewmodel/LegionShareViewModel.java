/*
 * Holds the share URL, share and copy flags that start false, and a share event holder. Nothing
 * here sets the URL or enables the flags.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

public class LegionShareViewModel extends LegionBaseViewModel {

    public ObservableField<String> shareUrl;
    public ObservableBoolean shareEnabled;
    public ObservableBoolean copyEnabled;
    public MutableLiveData<Void> shareEvent;

    public LegionShareViewModel() {
        shareEnabled = new ObservableBoolean(false);
        copyEnabled = new ObservableBoolean(false);
        shareUrl = new ObservableField<>();
        shareEvent = new MutableLiveData<>();
    }

}
