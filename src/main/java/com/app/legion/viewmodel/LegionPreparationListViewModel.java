/*
 * Bindable state for one preparation row. Title, time, status and reward text start null, and the
 * empty view starts visible. unfinishedItem holds the row's LegionNoFinishModel and stays null
 * until assigned.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.app.legionmodel.LegionNoFinishModel;

public class LegionPreparationListViewModel extends LegionBaseViewModel {

    public LegionNoFinishModel unfinishedItem;
    public ObservableField<String> title;
    public ObservableField<String> timeText;
    public ObservableField<String> statusText;
    public ObservableField<String> rewardText;
    public ObservableBoolean emptyVisible;

    public LegionPreparationListViewModel() {
        title = new ObservableField<>();
        timeText = new ObservableField<>();
        statusText = new ObservableField<>();
        rewardText = new ObservableField<>();
        emptyVisible = new ObservableBoolean(true);
    }

}
