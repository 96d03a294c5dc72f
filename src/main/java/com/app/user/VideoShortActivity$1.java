/*
 * Record-button handler for VideoShortActivity. It opens ShortVideoRecorderActivity with the
 * arguments 1, 2 and null, then reports kewl_videolist_action with action 2. It also tracks event
 * 3101 and calls reportBroadcastStart with a first argument of 2.
 */
package com.app.user;

import android.view.View;

import app.live.ui.AnalyticsReporter;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import base.app.stats.EventTracker;

import com.app.live.activity.ShortVideoRecorderActivity;

public class VideoShortActivity$1 implements View.OnClickListener {
    public final VideoShortActivity activity;

    public VideoShortActivity$1(VideoShortActivity videoshortactivity) {
        this.activity = videoshortactivity;
    }

    @Override
    public void onClick(View view) {
        ShortVideoRecorderActivity.startRecording(activity, 1, 2, null);
        StatEvent event = new EventBuilder("kewl_videolist_action");
        event.params.put("action", Integer.valueOf(2));
        event.report();
        EventTracker.trackEvent(3101);
        AnalyticsReporter.reportBroadcastStart((short) 2, (byte) 32, (byte) 11, "", (byte) 0, 0, "");
    }
}
