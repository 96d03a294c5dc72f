package com.app.live.activity.fragment;

import android.view.View;

/**
 * Handles taps on the confirm button by calling submitPublish, which runs the word check before
 * publishing.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final PublishShortVideoFragment fragment;

    public SubmitClickListener(PublishShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PublishShortVideoFragment.submitPublish(fragment);
    }

}
