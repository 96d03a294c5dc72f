/*
 * Bindable state for one search result row. It holds name, description and tip text, and a loading
 * flag that starts false. searchItem holds the row's LegionSearchModel and is null until assigned.
 */
package com.app.legion.viewmodel;

import android.text.SpannableStringBuilder;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.app.legionmodel.LegionSearchModel;

public class LegionSearchListViewModel extends LegionBaseViewModel {

    public LegionSearchModel searchItem;
    public ObservableField<String> nameText;
    /**
     * Typed as SpannableStringBuilder rather than String so the bound text can carry styling
     * spans.
     */
    public ObservableField<SpannableStringBuilder> highlightText;
    public ObservableField<String> descText;
    public ObservableField<String> tipText;
    public ObservableBoolean loading;

    public LegionSearchListViewModel() {
        nameText = new ObservableField<>();
        highlightText = new ObservableField<>();
        descText = new ObservableField<>();
        tipText = new ObservableField<>();
        loading =new ObservableBoolean();
    }

}
