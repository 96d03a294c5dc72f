/*
 * Click handler that closes the owning detail screen by finishing the activity it was built with.
 */
package com.app.letter.view.activity;

import android.view.View;

class MsgCollectDetailedActivity$1 implements View.OnClickListener {
    public final MsgCollectDetailedActivity activity;

    public MsgCollectDetailedActivity$1(MsgCollectDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
