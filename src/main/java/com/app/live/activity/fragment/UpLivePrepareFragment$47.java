/*
 * Feedback click handler holding a fragment and a text builder; on click it passes the builder's
 * current text, with the argument 2, to AppHelper.sendFeedbackSafely.
 */
package com.app.live.activity.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.live.utils.AppHelper;

class UpLivePrepareFragment$47 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;
    public final SpannableStringBuilder builder;

    public UpLivePrepareFragment$47(UpLivePrepareFragment upLivePrepareFragment, SpannableStringBuilder spannableStringBuilder) {
        this.fragment = upLivePrepareFragment;
        this.builder = spannableStringBuilder;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, so nothing is sent then.
        if (activity != null) {
            AppHelper.sendFeedbackSafely(activity, 2, this.builder.toString());
        }
    }
}
