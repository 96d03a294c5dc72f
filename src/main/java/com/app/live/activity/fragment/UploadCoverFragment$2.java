/*
 * Lets the user report feedback from the upload-error toast. When the toast is clicked, it sends
 * the toast's text as feedback of type 2, but only while the fragment is still attached to an
 * activity.
 */
package com.app.live.activity.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;
import com.app.live.utils.AppHelper;

import java.util.Objects;

class UploadCoverFragment$2 implements View.OnClickListener {
    public UploadCoverFragment$2(UploadCoverFragment fragment, SpannableStringBuilder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }
    
    public final UploadCoverFragment fragment;
	public final SpannableStringBuilder builder;
    
    @Override
    public void onClick(View v) {
        // A null activity means the fragment was detached after the toast was shown, so the click
        // does nothing.
        FragmentActivity fragmentAct = this.fragment.getActivity();
        if (fragmentAct != null) {
                AppNavigator store = SharedHolder.getInstance().store;
                String text = this.builder.toString();
                // This throws if the shared holder has no navigator, which aborts before any
                // feedback is sent.
                Objects.requireNonNull(store);
                AppHelper.sendFeedbackSafely(fragmentAct, 2, text);
        }
    }
}
