/*
 * Keeps the builder rather than a copy of its text, so the text sent is whatever the builder holds
 * at click time; nothing is sent when getActivity returns null.
 */
package com.app.live.activity;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.app.live.utils.AppHelper;

/**
 * Click handler that sends the captured text as feedback.
 */
class UpLiveActivity$56 implements View.OnClickListener {
    public final UpLiveActivity activity;
    public final SpannableStringBuilder text;

    public UpLiveActivity$56(UpLiveActivity activity, SpannableStringBuilder builder) {
        this.activity = activity;
        this.text = builder;
    }

    @Override
    public void onClick(View v) {
        Activity ac = this.activity.getActivity();
        if (null != ac) {
            AppHelper.sendFeedbackSafely(ac, 2, this.text.toString());
        }
    }
}
