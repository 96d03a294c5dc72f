/*
 * Bindable state for one rank row. Name, score, level, icon and tip text start null, selected
 * starts false, and the Integer rank value starts null.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Row state for one rank entry; legionId (the legion a click opens) stays null until assigned.
 */
public class LegionRankListViewModel extends LegionBaseViewModel {

    public String legionId;
    public ObservableField<String> rankName;
    public ObservableField<String> rankScore;
    public ObservableField<String> rankLevel;
    public ObservableField<String> rankIcon;
    public ObservableField<String> rankTip;
    public ObservableBoolean selected;
    public ObservableField<Integer> rankValue;

    public LegionRankListViewModel() {
        rankName = new ObservableField<>();
        rankScore = new ObservableField<>();
        rankLevel = new ObservableField<>();
        rankIcon = new ObservableField<>();
        rankTip = new ObservableField<>();
        selected = new ObservableBoolean(false);
        rankValue = new ObservableField<>();
    }

    /**
     * Stores the id as given, with no null or empty check, and has no other effect.
     */
    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }

}
