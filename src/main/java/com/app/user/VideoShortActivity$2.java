/*
 * Click handler for the back arrow in VideoShortActivity, which runs that activity's overridden
 * back-press logic.
 */
package com.app.user;

import android.view.View;

public class VideoShortActivity$2 implements View.OnClickListener {
    public final VideoShortActivity activity;

    public VideoShortActivity$2(VideoShortActivity videoshortactivity) {
        this.activity = videoshortactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
