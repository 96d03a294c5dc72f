/*
 * Click handler for the left area of the topic page's title bar; a tap closes the owning activity.
 */
package com.app.user.tag;

import android.view.View;

class SearchTopicAct$2 implements View.OnClickListener {
    public final SearchTopicAct activity;

    public SearchTopicAct$2(SearchTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
