package com.app.live.Data;

import android.content.Context;
import android.view.View;
import app.feedback.FeedbackHelper;

/**
 * The "me" menu's feedback entry (4005, group 4): opens the feedback page (from the "me" page, 1).
 */
public class ClassifyHelperNew$28 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$28(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        FeedbackHelper.INSTANCE.openFeedbackActivity(context, 1);
    }
}
