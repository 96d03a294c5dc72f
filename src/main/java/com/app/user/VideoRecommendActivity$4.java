/*
 * Click handler for the record button in VideoRecommendActivity: it opens
 * ShortVideoRecorderActivity from that activity with the arguments 1, 0 and null.
 */
package com.app.user;

import android.view.View;

import com.app.live.activity.ShortVideoRecorderActivity;

public class VideoRecommendActivity$4 implements View.OnClickListener {
    public final VideoRecommendActivity activity;

    public VideoRecommendActivity$4(VideoRecommendActivity videorecommendactivity) {
        this.activity = videorecommendactivity;
    }

    @Override
    public void onClick(View view) {
        ShortVideoRecorderActivity.startRecording(activity, 1, 0, null);
    }
}
