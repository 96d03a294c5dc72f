package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Suggested fragment state; tabIndex is 0-based, unlike the 1-based page fields elsewhere.
 */
public class LegionSuggestedFragmentViewModel extends LegionBaseViewModel {

    public ObservableBoolean loading;
    public ObservableBoolean emptyVisible;
    public ObservableField<String> titleText;
    public ObservableField<String> subtitleText;
    public ObservableField<String> tipText;
    public ObservableField<String> actionText;
    public String keyword;
    public int tabIndex;
    /** The row's legion, opened or applied to from the row. */
    public String legionId;
    /** Which suggested list the row is in; 1 is the first list. */
    public int listType;

    public LegionSuggestedFragmentViewModel() {
        loading = new ObservableBoolean(false);
        emptyVisible = new ObservableBoolean();
        titleText = new ObservableField<>();
        subtitleText = new ObservableField<>();
        tipText = new ObservableField<>();
        actionText = new ObservableField<>();
        tabIndex = 0;
    }

}
