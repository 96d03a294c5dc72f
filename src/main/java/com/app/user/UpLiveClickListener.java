/*
 * Click handler for the home live icon: each click reports success to a new UpLiveCallback, which
 * posts the up-live launch.
 */
package com.app.user;

import android.view.View;

import com.ralviria.recordlib.service.util.LogHelper;

class UpLiveClickListener implements View.OnClickListener {
    public final HomePageFra homePage;

    public UpLiveClickListener(HomePageFra fra) {
        homePage = fra;
    }

    @Override
    public void onClick(View v) {
        LogHelper.d("HomePageFra", "click uplive" + homePage.getThreadInfo());

        UpLiveCallback callback = new UpLiveCallback(this);
        callback.onResult(true);
    }
}
