/*
 * Click handler that opens the rules web page at a URL fixed when the listener is built. A null
 * context, or a null or empty URL, makes the tap do nothing.
 */
package com.app.live.Data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.app.notification.ActivityAct;

/**
 * The "me" menu's community rules entry (4009): opens the configured rules page.
 */
public class ClassifyHelperNew$29 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;
    /**
     * This URL is captured in the constructor, so this listener does not see any later change to
     * the configured address.
     */
    public final String ruleUrl;

    public ClassifyHelperNew$29(PersonalMenuBuilder builder, String ruleUrl) {
        this.builder = builder;
        this.ruleUrl = ruleUrl;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so neither one reaches ActivityAct.
        if (!TextUtils.isEmpty(ruleUrl)) {
            ActivityAct.launchWithTitleBar(context, ruleUrl, false);
        }
    }
}
