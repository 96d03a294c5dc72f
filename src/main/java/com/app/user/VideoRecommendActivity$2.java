/*
 * Click handler for the back arrow in VideoRecommendActivity: it runs the activity's normal
 * back-press handling.
 */
package com.app.user;

import android.view.View;

public class VideoRecommendActivity$2 implements View.OnClickListener {
    public final VideoRecommendActivity activity;

    public VideoRecommendActivity$2(VideoRecommendActivity videorecommendactivity) {
        this.activity = videorecommendactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
