/*
 * Bindable state for one decoration entry. Name, description and icon text start null, and
 * selected starts false. A CountDownTimer2 may be assigned to ticker from outside, and onCleared
 * detaches and stops it.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.jsbridge.CountDownTimer2;

public class LegionDecorateViewModel extends LegionBaseViewModel {

    public CountDownTimer2 ticker;
    public ObservableField<String> name;
    public ObservableField<String> description;
    public ObservableField<String> icon;
    public ObservableBoolean selected;

    public LegionDecorateViewModel() {
        name = new ObservableField<>();
        description = new ObservableField<>();
        icon = new ObservableField<>();
        selected = new ObservableBoolean();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The listener is cleared before cancel so the timer no longer holds it, and then the
        // field is nulled. When no ticker was assigned, nothing happens.
        if (ticker != null) {
            ticker.listener = null;
            ticker.cancel();
            ticker = null;
        }
    }
}
