/*
 * Click handler that closes the GlobalVideoListActivity it was built with by calling finish on it.
 */
package com.app.user.global.view;

import android.view.View;

class GlobalBackClickListener implements View.OnClickListener {

    public final GlobalVideoListActivity activity;

    public GlobalBackClickListener(GlobalVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
