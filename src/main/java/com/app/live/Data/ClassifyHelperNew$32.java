/*
 * Click handler that opens the gold rush game page at a URL captured when the listener is built. A
 * null builder context, or a null or empty URL, makes the tap do nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.app.notification.ActivityAct;

/**
 * The "me" menu's gold rush entry (4008): opens the configured gold rush game page.
 */
public class ClassifyHelperNew$32 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;
    /**
     * Fixed for the life of this listener. Any later change to the configured address needs a new
     * listener to take effect.
     */
    public final String goldRushUrl;

    public ClassifyHelperNew$32(PersonalMenuBuilder builder, String goldRushUrl) {
        this.builder = builder;
        this.goldRushUrl = goldRushUrl;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(goldRushUrl)) {
            ActivityAct.launchWithTitleBar(context, goldRushUrl, false);
        }
    }
}
