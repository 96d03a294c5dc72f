/*
 * Holds the load-more row's text, which starts null until the owner sets it.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableField;

public class LegionListLoadMoreViewModel extends LegionBaseViewModel {

    public ObservableField<String> loadMoreText;

    public LegionListLoadMoreViewModel() {
        loadMoreText = new ObservableField<>();
    }

}
