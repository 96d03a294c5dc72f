/*
 * Click listener for the title bar's left area that closes the search-tag screen by finishing the
 * activity it was given.
 */
package com.app.user.tag;

import android.view.View;

class SearchTagBackClickListener implements View.OnClickListener {
    public final SearchTagAct activity;

    public SearchTagBackClickListener(SearchTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
