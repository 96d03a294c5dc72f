/*
 * Click listener that calls finish() on the GroupTagAct it was built with, so the back area
 * returns that screen's result intent.
 */
package com.app.letter.view.activity;

import android.view.View;

class GroupTagBackClickListener implements android.view.View.OnClickListener {

    public final GroupTagAct activity;

    public GroupTagBackClickListener(GroupTagAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
