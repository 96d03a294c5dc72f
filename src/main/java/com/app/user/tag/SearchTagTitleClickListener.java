/*
 * Click listener for the search-tag title that holds the activity passed in and, on click, reads
 * TITLE_CLICK_MODE and requires that activity to be non-null.
 */
package com.app.user.tag;

import android.view.View;

import java.util.Objects;

class SearchTagTitleClickListener implements View.OnClickListener {
    public final SearchTagAct activity;

    public SearchTagTitleClickListener(SearchTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SearchTagAct activity = this.activity;
        int mode = SearchTagAct.TITLE_CLICK_MODE;
        Objects.requireNonNull(activity);
    }
}
