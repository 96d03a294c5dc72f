/*
 * Handles taps on the publish page's back button. It runs the fragment's exit path first, then
 * reports event 325 when the hosting activity is a VideoEditActivity.
 */
package com.app.live.activity.fragment;

import android.view.View;

import com.app.live.activity.VideoEditActivity;

public class BackClickListener implements View.OnClickListener {

    public final PublishShortVideoFragment fragment;

    public BackClickListener(PublishShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onExit();
        if (fragment.act instanceof VideoEditActivity) {
            ((VideoEditActivity) fragment.act).reportEvent(325);
        }
    }
}
