/*
 * Click handler that opens the event calendar web page, whose address comes from UrlConfig, in
 * ActivityAct with a title bar. The builder's context is read at each click, and a null context
 * makes the tap do nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.view.View;
import app.config2.UrlConfig;
import com.app.notification.ActivityAct;

/**
 * The "me" menu's event center entry (4012): opens the event calendar page.
 */
public class ClassifyHelperNew$14 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$14(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        ActivityAct.launchWithTitleBar(context, UrlConfig.eventCalendarUrl(), false);
    }
}
