/*
 * Click handler that starts a feedback chat through FeedbackHelper with scene value 3. It does
 * nothing while the builder holds no context.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import app.feedback.FeedbackHelper;
import app.jsbridge.AppHelper2;

/**
 * The "me" menu's VIP service chat entry (4005, group 2): starts the feedback chat (scene 3).
 */
public class ClassifyHelperNew$27 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;
    /**
     * The AppHelper2 is handed in by whoever builds this listener and kept for as long as the
     * listener lives.
     */
    public final AppHelper2 appHelper;

    public ClassifyHelperNew$27(PersonalMenuBuilder builder, AppHelper2 appHelper) {
        this.builder = builder;
        this.appHelper = appHelper;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        FeedbackHelper.INSTANCE.startChat(context, 3);
    }
}
