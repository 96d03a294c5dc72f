/*
 * Click handler for the topic page's title bar; it keeps the activity but a tap has no effect.
 */
package com.app.user.tag;

import android.view.View;

class SearchTopicAct$1 implements View.OnClickListener {
    public final SearchTopicAct activity;

    public SearchTopicAct$1(SearchTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping the title does nothing.
    }
}
